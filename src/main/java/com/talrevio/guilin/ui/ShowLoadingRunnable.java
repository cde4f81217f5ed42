package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Shows the loading view and disables load-more while a page loads.
 */
class ShowLoadingRunnable implements Runnable {
	final DiscountInfoListPageTask task;
	
	ShowLoadingRunnable(DiscountInfoListPageTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.loadingText.setText("数据加载中...");
		task.activity.loadMoreButton.setEnabled(false);
		task.activity.loadingView.setVisibility(View.VISIBLE);
	}	
}
