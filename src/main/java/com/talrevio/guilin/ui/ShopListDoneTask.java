/*
 * Runnable posted after a successful shop list load: it advances pageIndex, resets the footer,
 * adds the page size to loadedCount, and sets the footer and empty views. It then sends the page
 * to a new ShopListHandler.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class ShopListDoneTask implements Runnable {
	final ShopListLoadCallback owner;

	ShopListDoneTask(ShopListLoadCallback userShopListLoadCallback) {
		owner = userShopListLoadCallback;
	}

	@Override
	public void run() {
		owner.activity.pageIndex++;
		// 更改footer中TextView的显示
		owner.activity.footerText.setText("点击显示更多...");
		owner.activity.footerProgress.setVisibility(View.GONE);

		// offset holds the total count from the fetch; with a total of 25 and pages of 10, 10 and
		// 5, the footer shows at 10 and 20 and hides at 25.
		owner.activity.loadedCount += owner.activity.cachedShops.size();
		if (owner.activity.loadedCount < owner.activity.offset) {
			owner.activity.footerView.setVisibility(View.VISIBLE);
		} else {
			owner.activity.footerView.setVisibility(View.GONE);
		}
		// The empty view depends on the total count, not on the size of this page.
		if (owner.activity.offset == 0) {
			owner.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			owner.activity.emptyView.setVisibility(View.GONE);
		}

		// The handler is built on the looper of the current thread, so onDataLoaded runs there
		// after this run returns.
		Looper looper = Looper.myLooper();
		ShopListHandler handler = new ShopListHandler(
				owner.activity, looper);
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(1, 1, 1,
				owner.activity.cachedShops);
		handler.sendMessage(msg);
	}
}
