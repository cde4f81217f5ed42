/*
 * UI runnable for a failed discount page load: it enables the footer again so a tap can retry,
 * shows the retry text and hides the spinner.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class DiscountLoadFailedTask implements Runnable {
	final DiscountPagingCallback owner;

	DiscountLoadFailedTask(
			DiscountPagingCallback discountPagingCallback) {
		owner = discountPagingCallback;
	}

	@Override
	public void run() {
		owner.owner.footerView.setEnabled(true);
		owner.owner.footerText.setText("加载失败，点击重试...");
		owner.owner.footerProgress.setVisibility(View.GONE);
	}
}
