/*
 * Posted at the start of a list load to show the footer with its loading text and spinner;
 * InfoListUpdateRunnable later hides the spinner.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadingRunnable implements Runnable {
	final InfoListLoadCallback owner;

	LoadingRunnable(InfoListLoadCallback o) {
		owner = o;
	}

	@Override
	public void run() {
		// 提示加载中。。。

		owner.activity.footerView.setVisibility(View.VISIBLE);
		owner.activity.footerText.setText("数据加载中...");
		owner.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
