/*
 * Success step of ProductListLoadTask, next to its start and error runnables. It reads the fetched
 * page from items and the server total from totalCount on the activity.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Shows a loaded page of dishes: advances the page, sets the footer and the empty text, and hands
 * a non-empty page to updateList.
 */
class ProductListLoadDoneRunnable implements Runnable {
	final ProductListLoadTask task;

	ProductListLoadDoneRunnable(ProductListLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Advanced only here, so after a failure the same page is requested again.
		task.activity.pageNo++;
		task.activity.footerText.setText("点击显示更多...");
		task.activity.footerProgress.setVisibility(View.GONE);
		// Example: with totalCount 25 and pages of 10, 10 and 5, loadedCount reaches 25 after the
		// third page, so the footer hides.
		task.activity.loadedCount += task.activity.items.size();
		// The footer stays only while the loaded count is below the total count.
		if (task.activity.loadedCount >= task.activity.totalCount) {
			task.activity.footerView.setVisibility(View.GONE);
		} else {
			task.activity.footerView.setVisibility(View.VISIBLE);
		}
		// The no-data text follows the server total, not the page, so an empty later page keeps it
		// hidden.
		if (task.activity.totalCount == 0) {
			task.activity.noDataText.setVisibility(View.VISIBLE);
		} else {
			task.activity.noDataText.setVisibility(View.GONE);
		}
		if (task.activity.items.size() > 0) {
			task.activity.updateList(task.activity.items);
		}
	}
}
