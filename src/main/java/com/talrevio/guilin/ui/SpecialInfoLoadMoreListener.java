/*
 * Calls the activity's loadData when the topic list's last row becomes visible, the same call the
 * pull-to-refresh listener makes.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The last entry of the topic list came into view: loads the next page.
 */
class SpecialInfoLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final SpecialInfoListActivity owner;

	SpecialInfoLoadMoreListener(SpecialInfoListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLastItemVisible() {
		this.owner.loadData();
	}
}
