/*
 * Starts the next picture load on every pull of the refresh list by calling
 * ProductPicListActivity.loadData, whichever view refreshed.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductPicListRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ProductPicListActivity activity;
	
	ProductPicListRefreshListener(ProductPicListActivity paramProductPicListActivity) {
		activity = paramProductPicListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.loadData();
	}
}
