/*
 * UI step for a failed album fetch: re-enables the load-more row, shows a retry prompt and hides
 * the spinner.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class LoadFailedRunnable implements Runnable
{
	final AlbumFetchCallback holder;

	LoadFailedRunnable(AlbumFetchCallback holder)
	{
		this.holder = holder;
	}

	@Override
	public void run()
	{
		holder.activity.loadMoreLayout.setEnabled(true);
		holder.activity.loadMoreText.setText("加载失败，点击重试...");
		holder.activity.loadMoreProgress.setVisibility(View.GONE);
	}
}
