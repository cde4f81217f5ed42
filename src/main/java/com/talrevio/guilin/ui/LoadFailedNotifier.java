/*
 * Runnable that sets the product list footer to a tap-to-retry message and hides its progress
 * indicator; it leaves the footer's visibility as it was.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadFailedNotifier implements Runnable {

	final ShopProductListLoadCallback parent;

	LoadFailedNotifier(ShopProductListLoadCallback productLoadCallback2) {
		parent = productLoadCallback2;
	}

	public void run() {
		parent.activity.footerText.setText("加载失败，点击重试...");
		parent.activity.footerProgress.setVisibility(View.GONE);
	}
}
