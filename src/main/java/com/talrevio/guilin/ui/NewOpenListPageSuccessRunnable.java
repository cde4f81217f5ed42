/*
 * After a page is appended, re-enables the footer, restores the show-more prompt, hides the
 * spinner and refreshes the adapter.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class NewOpenListPageSuccessRunnable implements Runnable {
	final NewOpenListPageCallback task;

	NewOpenListPageSuccessRunnable(NewOpenListPageCallback task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.footerView.setEnabled(true);
		this.task.activity.footerText.setText("点击显示更多...");
		this.task.activity.footerProgress.setVisibility(View.GONE);
		this.task.activity.adapter.notifyDataSetChanged();

		// The footer stays only while records remain; e.g. offset 25 with total 20 keeps it, while
		// total 25 or offset 0 hides it.
		if ((this.task.activity.total < this.task.activity.offset)
				&& (this.task.activity.offset != 0))
			this.task.activity.footerView.setVisibility(View.VISIBLE);
		else
			this.task.activity.footerView.setVisibility(View.GONE);
	}
}
