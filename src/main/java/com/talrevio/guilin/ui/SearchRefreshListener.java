/*
 * Turns each pull-to-refresh on the result list into a loadResults call on the search activity.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final SearchActivity activity;

	SearchRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase arg0) {
		activity.loadResults();
	}
}
