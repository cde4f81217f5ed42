/*
 * Resets the paging footer after a failed load: it re-enables the footer, shows the retry prompt
 * and hides the spinner, so a tap can try again.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class NewOpenListPageFailRunnable implements Runnable {
	final NewOpenListPageCallback task;

	NewOpenListPageFailRunnable(NewOpenListPageCallback task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.footerView.setEnabled(true);
		this.task.activity.footerText.setText("加载失败，点击重试...");
		this.task.activity.footerProgress.setVisibility(View.GONE);
	}
}
