/*
 * Puts the footer into its loading state before a page is fetched: it shows loading text and the
 * progress bar, and is disabled until the fail or success runnable enables it again.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class PublicInfoListStartRunnable implements Runnable {
	final PublicInfoListLoadCallback loadCallback;
	
	PublicInfoListStartRunnable(PublicInfoListLoadCallback paramPublicInfoListLoadCallback) {
		loadCallback = paramPublicInfoListLoadCallback;
	}

	@Override
	public void run() {
		loadCallback.activity.moreText.setText("数据加载中...");
		loadCallback.activity.footerView.setEnabled(false);
		loadCallback.activity.progressBar.setVisibility(View.VISIBLE);
	}

}
