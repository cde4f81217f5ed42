/*
 * UI step at the start of an album fetch: shows a loading label, disables the load-more row and
 * shows the spinner.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadingStartRunnable implements Runnable
{
	final AlbumFetchCallback holder;

	LoadingStartRunnable(AlbumFetchCallback holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		holder.activity.loadMoreText.setText("数据加载中...");
		holder.activity.loadMoreLayout.setEnabled(false);
		holder.activity.loadMoreProgress.setVisibility(View.VISIBLE);
	}
}
