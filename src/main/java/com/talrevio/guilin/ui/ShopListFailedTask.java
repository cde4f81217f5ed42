/*
 * Runnable for a failed shop list load that shows the retry text and hides the spinner; the
 * footer's enabled state is left untouched.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ShopListFailedTask implements Runnable {
	final ShopListLoadCallback owner;

	ShopListFailedTask(ShopListLoadCallback userShopListLoadCallback) {
		owner = userShopListLoadCallback;
	}

	@Override
	public void run() {
		owner.activity.footerText.setText("加载失败，点击重试...");
		owner.activity.footerProgress.setVisibility(View.GONE);
	}
}
