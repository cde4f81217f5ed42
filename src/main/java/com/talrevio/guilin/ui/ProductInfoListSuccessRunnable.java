/*
 * Finishes a successful product-page load on the UI thread. It advances pageNumber so the next
 * load asks for the following page, adds the page size to lastCount, and sets the footer and empty
 * views. It then sends cachedItems to a new ProductInfoListHandler.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.os.Message;
import android.view.View;

class ProductInfoListSuccessRunnable implements Runnable {
	final ProductInfoListLoadCallback loadCallback;
	
	ProductInfoListSuccessRunnable(ProductInfoListLoadCallback paramProductInfoListLoadCallback) {
		loadCallback = paramProductInfoListLoadCallback;
	}

	@Override
	public void run() {
		loadCallback.activity.pageNumber++;
		loadCallback.activity.moreText.setText("点击显示更多...");
		loadCallback.activity.moreProgress.setVisibility(View.GONE);
		// For example, with totalCount 45 and pages of 20, 20 and 5, lastCount goes 20, 40, 45,
		// and the footer hides after the third page.
		loadCallback.activity.lastCount += loadCallback.activity.cachedItems.size();
		// The footer stays only while the items loaded so far are below the total count.
		if (loadCallback.activity.lastCount >= loadCallback.activity.totalCount) {
			loadCallback.activity.footerView.setVisibility(View.GONE);
		} else {
			loadCallback.activity.footerView.setVisibility(View.VISIBLE);
		}
		if(loadCallback.activity.totalCount == 0){
			loadCallback.activity.noDataView.setVisibility(View.VISIBLE);
		}else{
			loadCallback.activity.noDataView.setVisibility(View.GONE);
		}
		// myLooper is the looper of the thread running this runnable, so the message is handled on
		// that thread after run returns.
		Looper looper = Looper.myLooper();
		ProductInfoListHandler handler = new ProductInfoListHandler(loadCallback.activity, looper);
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(1, 1, 1, loadCallback.activity.cachedItems);
		handler.sendMessage(msg);
	}

}
