/*
 * Each pull-to-refresh gesture on the discount order list simply calls the owning activity's
 * loadData.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscountOrderRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final DiscountOrderCommonInfoListActivity owner;
	
	DiscountOrderRefreshListener(DiscountOrderCommonInfoListActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.owner.loadData();
	}

}
