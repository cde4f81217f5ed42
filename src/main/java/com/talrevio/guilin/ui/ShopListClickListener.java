/*
 * Click listener that calls UserShopListActivity.loadData each time its view is clicked.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ShopListClickListener implements View.OnClickListener {
	final UserShopListActivity userShopListActivity;

	ShopListClickListener(
			UserShopListActivity userShopListActivity) {
		this.userShopListActivity = userShopListActivity;
	}

	@Override
	public void onClick(View v) {
		userShopListActivity.loadData();
	}
}
