/*
 * Click listener that calls UserShopProductListActivity.loadData on each click of its view.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ProductAddClickListener implements View.OnClickListener {
	final UserShopProductListActivity activity;

	ProductAddClickListener(
			UserShopProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
