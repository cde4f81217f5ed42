package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Makes the loading panel, its message and its progress bar visible.
 */
class ShowLoadingRunnable2 implements Runnable {
	final AlbumIcDetailTask parent;

	ShowLoadingRunnable2(AlbumIcDetailTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.handler.loadingView.setVisibility(View.VISIBLE);
		this.parent.handler.loadingText.setText("数据加载中...");
		this.parent.handler.progressBar.setVisibility(View.VISIBLE);
	}
}
