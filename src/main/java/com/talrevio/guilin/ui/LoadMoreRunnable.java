package com.talrevio.guilin.ui;

import android.view.View;

/**
 * 恢复“显示更多”按钮的状态。
 */
class LoadMoreRunnable implements Runnable {

	final AlbumFetchCallback owner;


	/**
	 * 
	 * @param f
	 *            所属业务逻辑
	 */
	LoadMoreRunnable(final AlbumFetchCallback f) {
		super();
		owner = f;
	}

	@Override
	public void run() {
		owner.activity.loadMoreLayout.setEnabled(true);
		owner.activity.loadMoreText.setText("点击显示更多...");
		owner.activity.loadMoreProgress.setVisibility(View.GONE);
		// The button stays visible only while fewer items are shown (totalCount) than the album
		// holds (pageIndex). An empty album always hides it.
		if (owner.activity.totalCount < owner.activity.pageIndex && owner.activity.pageIndex != 0) {
			owner.activity.loadMoreLayout.setVisibility(View.VISIBLE);
		} else {
			owner.activity.loadMoreLayout.setVisibility(View.GONE);
		}
	}

}
