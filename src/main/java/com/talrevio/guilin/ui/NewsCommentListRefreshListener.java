/*
 * Pull-to-refresh callback that starts another load through the comment list activity's loadData.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsCommentListRefreshListener implements
		PullToRefreshBase.OnRefreshListener {
	final NewsCommentListActivity activity;

	NewsCommentListRefreshListener(NewsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.activity.loadData();
	}
}
