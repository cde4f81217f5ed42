/*
 * Runnable that shows the product list footer with a loading message and a visible progress
 * indicator; it reaches the activity through ShopProductListLoadCallback's activity field.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadingStateNotifier implements Runnable {

	final ShopProductListLoadCallback parent;

	LoadingStateNotifier(ShopProductListLoadCallback productLoadCallback2) {
		parent = productLoadCallback2;
	}

	public void run() {
		parent.activity.footerView.setVisibility(View.VISIBLE);
		parent.activity.footerText.setText("数据加载中...");
		parent.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
