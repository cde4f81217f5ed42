/*
 * This runnable reaches the footer views through its parent task's activity field, so it must run
 * where those views may be changed, such as a main-thread handler.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Makes the loading panel, its message and its progress bar visible.
 */
class AlbumIcDetailLoadingRunnable implements Runnable {
	final AlbumIcDetailTask parent;

	AlbumIcDetailLoadingRunnable(AlbumIcDetailTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.activity.footerView.setVisibility(View.VISIBLE);
		this.parent.activity.footerText.setText("数据加载中...");
		this.parent.activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
