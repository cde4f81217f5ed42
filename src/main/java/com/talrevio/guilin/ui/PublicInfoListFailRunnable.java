/*
 * Restores the footer after an article-page load fails: the footer is re-enabled so a tap can
 * retry, shows a failure message, and hides the progress bar.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class PublicInfoListFailRunnable implements Runnable {
	final PublicInfoListLoadCallback loadCallback;
	
	PublicInfoListFailRunnable(PublicInfoListLoadCallback paramPublicInfoListLoadCallback) {
		loadCallback = paramPublicInfoListLoadCallback;
	}

	@Override
	public void run() {
		loadCallback.activity.footerView.setEnabled(true);
		loadCallback.activity.moreText.setText("加载失败，点击重试...");
		loadCallback.activity.progressBar.setVisibility(View.GONE);
	}

}
