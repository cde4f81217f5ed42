/*
 * Puts the list footer into its loading state: loading text, a disabled footer and a visible
 * progress bar.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final DiscountInfoListPageTask task;
	
	ShowLoadingRunnable(DiscountInfoListPageTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.footerTextView.setText("数据加载中...");
		task.activity.footerView.setEnabled(false);
		task.activity.footerProgressBar.setVisibility(View.VISIBLE);
	}	
}
