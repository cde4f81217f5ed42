/*
 * Runs after a page of album detail data arrives. It advances pageNumber, restores the footer to
 * its idle "show more" prompt and adds pendingList's size to totalCount. It then toggles the
 * footer and the no-data view, and hands pendingList to an AlbumHandler bound to the current
 * thread's Looper.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;
import android.view.View;

class AlbumIcDetailPageRunnable implements Runnable {
	final AlbumIcDetailTask task;

	AlbumIcDetailPageRunnable(AlbumIcDetailTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.pageNumber = (1 + task.activity.pageNumber);
		task.activity.footerText.setText("点击显示更多...");
		task.activity.footerProgress.setVisibility(View.GONE);
		AlbumIcDetailActivity detailActivity = task.activity;
		detailActivity.totalCount += task.activity.pendingList
				.size();
		// The footer hides once totalCount reaches pageIndex; e.g. totalCount 20 with pageIndex 20
		// hides it, while 10 with 20 keeps it.
		if (task.activity.totalCount >= task.activity.pageIndex) {
			task.activity.footerView.setVisibility(View.GONE);
		} else {
			task.activity.footerView.setVisibility(View.VISIBLE);
		}
		if (task.activity.pageIndex == 0) {
			task.activity.noDataView.setVisibility(View.VISIBLE);
		} else {
			task.activity.noDataView.setVisibility(View.GONE);
		}
		Looper looper = Looper.myLooper();
		AlbumHandler handler = new AlbumHandler(
				task.activity, looper);
		handler.removeMessages(0);

		// Sends message what 1, with arg1 and arg2 both 1, carrying pendingList as obj.
		handler.sendMessage(handler.obtainMessage(1, 1, 1,
				task.activity.pendingList));
	}
}
