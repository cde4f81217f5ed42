/*
 * Runnable that shows the loading text and spinner in the shop list footer while the fetch runs;
 * it leaves the footer enabled.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ShopListLoadingTask implements Runnable {
	final ShopListLoadCallback owner;

	ShopListLoadingTask(ShopListLoadCallback userShopListLoadCallback) {
		owner = userShopListLoadCallback;
	}

	@Override
	public void run() {
		owner.activity.footerText.setText("数据加载中...");
		owner.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
