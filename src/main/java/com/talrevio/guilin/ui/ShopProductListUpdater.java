/*
 * Runnable that runs after a product page loads. It advances currentPage, restores the footer's
 * "show more" state and recomputes offset from the loaded list size. It then hides the footer once
 * offset reaches totalCount, toggles the empty-data view, and hands productList to
 * ProductListHandler as message type 1.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class ShopProductListUpdater implements Runnable {

	final ShopProductListLoadCallback parent;

	ShopProductListUpdater(ShopProductListLoadCallback productLoadCallback2) {
		parent = productLoadCallback2;
	}

	public void run() {
		parent.activity.currentPage++;
		parent.activity.footerText.setText("点击显示更多...");
		parent.activity.footerProgress.setVisibility(View.GONE);
		// offset counts the items actually held. For example, 40 loaded out of a totalCount of 45
		// keeps the footer visible, while 45 of 45 hides it.
		parent.activity.offset = parent.activity.productList.size();

		if (parent.activity.offset >= parent.activity.totalCount) {
			parent.activity.footerView.setVisibility(View.GONE);
		} else {
			parent.activity.footerView.setVisibility(View.VISIBLE);
		}

		if (parent.activity.totalCount == 0) {
			parent.activity.noDataView.setVisibility(View.VISIBLE);
		} else {
			parent.activity.noDataView.setVisibility(View.GONE);
		}

		// The handler uses the calling thread's Looper, so run needs a thread that has one, and
		// onDataLoaded runs later on that thread, not inside run.
		Looper looper = Looper.myLooper();
		ProductListHandler handler = new ProductListHandler(
				parent.activity, looper);
		handler.removeMessages(0);
		Message message = handler.obtainMessage(1, 1, 1,
				parent.activity.productList);
		handler.sendMessage(message);
	}
}
