/*
 * Runnable that switches the album list footer to its loading state, reaching the views through
 * the AlbumPageCallback's activity.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadingStartTask implements Runnable {
	final AlbumPageCallback AlbumPageCallback;

	LoadingStartTask(com.talrevio.guilin.ui.AlbumPageCallback albumPageCallback) {
		AlbumPageCallback = albumPageCallback;
	}

	@Override
	public void run() {
		// 更改footer中TextView的显示
		AlbumPageCallback.activity.footerText.setText("数据加载中...");
		// Disabling the footer keeps another tap from starting a second load until LoadFailedTask
		// or ShowMoreDoneTask enables it again.
		AlbumPageCallback.activity.footerView.setEnabled(false);
		AlbumPageCallback.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
