/*
 * Puts the paging footer into its loading state: it shows the loading text and spinner and
 * disables the footer so taps are ignored meanwhile.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class NewOpenListPageLoadingRunnable implements Runnable {
	final NewOpenListPageCallback task;

	NewOpenListPageLoadingRunnable(NewOpenListPageCallback task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.footerText.setText("数据加载中...");
		this.task.activity.footerView.setEnabled(false);
		this.task.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
