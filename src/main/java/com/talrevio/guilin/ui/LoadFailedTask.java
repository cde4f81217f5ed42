/*
 * Runnable for the album list footer after a failed page load: the footer is enabled again for a
 * retry, shows the retry text, and the spinner is hidden. It reaches the views through the
 * AlbumPageCallback's activity.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadFailedTask implements Runnable {
	final AlbumPageCallback AlbumPageCallback;

	LoadFailedTask(com.talrevio.guilin.ui.AlbumPageCallback albumPageCallback) {
		AlbumPageCallback = albumPageCallback;
	}

	@Override
	public void run() {
		AlbumPageCallback.activity.footerView.setEnabled(true);
		AlbumPageCallback.activity.footerText.setText("加载失败，点击重试...");
		AlbumPageCallback.activity.footerProgress.setVisibility(View.GONE);
	}
}
