/*
 * Ends a successful article-page load: it re-enables the footer with its "more" text, hides the
 * progress bar, and tells the adapter that infos has grown.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class PublicInfoListSuccessRunnable implements Runnable {
	final PublicInfoListLoadCallback loadCallback;
	
	PublicInfoListSuccessRunnable(PublicInfoListLoadCallback paramPublicInfoListLoadCallback) {
		loadCallback = paramPublicInfoListLoadCallback;
	}

	@Override
	public void run() {
		loadCallback.activity.footerView.setEnabled(true);
		loadCallback.activity.moreText.setText("点击显示更多...");
		loadCallback.activity.progressBar.setVisibility(View.GONE);
		loadCallback.activity.adapter.notifyDataSetChanged();
		// The footer hides once totalCount, the number of articles appended so far, reaches
		// loadedCount. For example, 40 against 45 keeps it, and 45 against 45 hides it.
		if (loadCallback.activity.totalCount >= loadCallback.activity.loadedCount) {
			loadCallback.activity.footerView.setVisibility(View.GONE);
		} else {
			loadCallback.activity.footerView.setVisibility(View.VISIBLE);
		}
	}

}
