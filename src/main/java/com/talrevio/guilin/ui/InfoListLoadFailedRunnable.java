/*
 * Runnable kept with InfoListLoadCallback that switches the list footer to a retry message and
 * hides its progress view. It touches views, so it must run on the main thread.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class InfoListLoadFailedRunnable implements Runnable {
	final InfoListLoadCallback owner;

	InfoListLoadFailedRunnable(InfoListLoadCallback o) {
		owner = o;
	}

	@Override
	public void run() {
		// 提示加载失败
		owner.activity.footerText.setText("加载失败，点击重试...");
		owner.activity.footerProgress.setVisibility(View.GONE);
	}
}
