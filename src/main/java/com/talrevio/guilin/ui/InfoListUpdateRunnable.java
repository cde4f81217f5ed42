/*
 * Runs on the handler after a page loads: advances the page number, resets the footer text and
 * spinner, shows the footer only while fewer items are held than the server total, toggles the
 * no-data view and forwards the list to the map through a new message handler.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class InfoListUpdateRunnable implements Runnable {
	final InfoListLoadCallback owner;

	InfoListUpdateRunnable(InfoListLoadCallback o) {
		owner = o;
	}

	@Override
	public void run() {
		owner.activity.pageNo = owner.activity.pageNo + 1;
		owner.activity.footerText.setText("点击显示更多...");
		owner.activity.footerProgress.setVisibility(View.GONE);
		owner.activity.totalCount = owner.activity.infoList.size();

		// Example: 20 items held against a total of 45 keeps the footer visible; 45 of 45 hides
		// it.
		if (owner.activity.totalCount >= owner.activity.loadedCount) {
			owner.activity.footerView.setVisibility(View.GONE);

		} else {
			owner.activity.footerView.setVisibility(View.VISIBLE);
		}

		if (owner.activity.loadedCount == 0) {
			owner.activity.noDataView.setVisibility(View.VISIBLE);// 显示无数据提示
		} else {
			owner.activity.noDataView.setVisibility(View.GONE);// 隐藏无数据提示
		}

		// 获取列表数据
		Looper looper = Looper.myLooper();
		InfoListMessageHandler messageHandler = new InfoListMessageHandler(owner.activity, looper);
		messageHandler.removeMessages(0);
		Message message = messageHandler.obtainMessage(1, 1, 1, owner.activity.infoList);
		messageHandler.sendMessage(message);
	}
}
