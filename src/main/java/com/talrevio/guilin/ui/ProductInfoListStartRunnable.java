/*
 * Shows the loading state before a product page is fetched: the footer is made visible with a
 * loading message and a progress indicator, and these are later hidden by the success or fail
 * runnable.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ProductInfoListStartRunnable implements Runnable {
	final ProductInfoListLoadCallback loadCallback;
	
	ProductInfoListStartRunnable(ProductInfoListLoadCallback paramProductInfoListLoadCallback) {
		loadCallback = paramProductInfoListLoadCallback;
	}

	@Override
	public void run() {
		loadCallback.activity.footerView.setVisibility(View.VISIBLE);
		loadCallback.activity.moreText.setText("数据加载中...");
		loadCallback.activity.moreProgress.setVisibility(View.VISIBLE);
	}
}
