/*
 * Start step of ProductListLoadTask: it makes the footer visible again even if an earlier page hid
 * it, and shows the progress bar with the loading text.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Shows the loading footer of the dish list while a page is fetched.
 */
class ProductListLoadStartRunnable implements Runnable {
	final ProductListLoadTask task;

	ProductListLoadStartRunnable(ProductListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.footerView.setVisibility(View.VISIBLE);
		task.activity.footerText.setText("数据加载中...");
		task.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
