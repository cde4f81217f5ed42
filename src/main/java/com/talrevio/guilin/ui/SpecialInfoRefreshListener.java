/*
 * Calls the activity's loadData on a pull, so pulling and reaching the last row both fetch the
 * next page.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull from the end of the topic list: loads the next page.
 */
class SpecialInfoRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final SpecialInfoListActivity owner;

	SpecialInfoRefreshListener(SpecialInfoListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.owner.loadData();
	}
}
