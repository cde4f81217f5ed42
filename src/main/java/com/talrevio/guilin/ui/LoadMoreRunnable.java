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
		owner.activity.moreView.setEnabled(true);
		owner.activity.moreText.setText("点击显示更多...");
		owner.activity.moreProgress.setVisibility(View.GONE);
		// The button stays visible only while fewer items are loaded than the total. A zero total
		// always hides it.
		if (owner.activity.loadedCount < owner.activity.totalCount && owner.activity.totalCount != 0) {
			owner.activity.moreView.setVisibility(View.VISIBLE);
		} else {
			owner.activity.moreView.setVisibility(View.GONE);
		}
	}

}
