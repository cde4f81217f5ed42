/*
 * Runnable posted after a successful manager list load: it advances currentPage, resets the
 * footer, adds the page size to offset, and shows the footer only while offset is below
 * totalCount. It then sends the page to a new ManagerListHandler.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class ManagerListDoneTask implements Runnable {
	final ManagerListLoadCallback owner;

	ManagerListDoneTask(
			ManagerListLoadCallback userShopManagerListLoadCallback) {
		owner = userShopManagerListLoadCallback;
	}

	@Override
	public void run() {
		owner.activity.currentPage++;
		// 更改footer中TextView的显示
			owner.activity.footerText.setText("点击显示更多...");
		owner.activity.footerProgress.setVisibility(View.GONE);
		// For example, with totalCount at 25 and pages of 10, 10 and 5, offset becomes 10, 20 and
		// then 25, and the footer hides at 25.
		owner.activity.offset += owner.activity.infoList.size();
		if (owner.activity.offset < owner.activity.totalCount) {
			owner.activity.footerView
					.setVisibility(View.VISIBLE);
		} else {

				owner.activity.footerView.setVisibility(View.GONE);
		}
		if (owner.activity.totalCount == 0) {
			owner.activity.noDataView.setVisibility(View.VISIBLE);
		} else {
			owner.activity.noDataView.setVisibility(View.GONE);
		}

		// The handler is built on the looper of the thread running this task, so handleMessage
		// runs there after this run returns.
		Looper looper = Looper.myLooper();
		ManagerListHandler handler = new ManagerListHandler(
				owner.activity, looper);
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(1, 1, 1,
				owner.activity.infoList);
		handler.sendMessage(msg);
	}
}
