package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsCommentListRefreshListener implements
		com.handmark.pulltorefresh.library.l {
	final NewsCommentListActivity activity;

	NewsCommentListRefreshListener(NewsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// Delegates to the activity's loadData.
		this.activity.loadData();
	}
}
