/*
 * Runnable that puts the discount list footer into its loading state: it shows the loading text,
 * disables the footer so taps are ignored, and shows the spinner.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class DiscountLoadingStartTask implements Runnable {
	final DiscountPagingCallback owner;

	DiscountLoadingStartTask(
			DiscountPagingCallback discountPagingCallback) {
		owner = discountPagingCallback;
	}

	@Override
	public void run() {
		owner.owner.footerText.setText("数据加载中...");
		owner.owner.footerView.setEnabled(false);
		owner.owner.footerProgress.setVisibility(View.VISIBLE);
	}
}
