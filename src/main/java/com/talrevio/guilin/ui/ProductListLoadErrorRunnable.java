/*
 * Error step of ProductListLoadTask: it leaves pageNo and loadedCount unchanged, so the next load
 * asks for the failed page again.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Turns the dish list footer into a retry button after a failed page.
 */
class ProductListLoadErrorRunnable implements Runnable {
	final ProductListLoadTask task;

	ProductListLoadErrorRunnable(ProductListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.footerText.setText("加载失败，点击重试...");
		task.activity.footerProgress.setVisibility(View.GONE);
	}
}
