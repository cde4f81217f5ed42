/*
 * When run, sets the task activity's footer to a fixed failure text and hides its footer progress
 * indicator.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class NewsListLoadFailedRunnable implements Runnable{
	final AlbumIcDetailTask holder;
	
	NewsListLoadFailedRunnable(AlbumIcDetailTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.footerText.setText("加载失败，点击重试...");
		holder.activity.footerProgress.setVisibility(View.GONE);
	}
}
