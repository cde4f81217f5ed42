/*
 * Runs on the activity's handler after a product-page load fails. It swaps the footer text to a
 * failure and retry prompt and hides the progress indicator, leaving the footer tappable.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ProductInfoListFailRunnable implements Runnable {
	final ProductInfoListLoadCallback loadCallback;
	
	ProductInfoListFailRunnable(ProductInfoListLoadCallback paramProductInfoListLoadCallback) {
		loadCallback = paramProductInfoListLoadCallback;
	}

	@Override
	public void run() {
		loadCallback.activity.moreText.setText("加载失败，点击重试...");
		loadCallback.activity.moreProgress.setVisibility(View.GONE);
	}

}
