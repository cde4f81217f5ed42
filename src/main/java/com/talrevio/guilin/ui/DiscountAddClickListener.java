/*
 * View click listener that calls UserShopDiscountListActivity.loadData on every click; it keeps
 * only the activity reference and ignores the clicked view.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class DiscountAddClickListener implements View.OnClickListener {
	final UserShopDiscountListActivity userShopDiscountListActivity;

	DiscountAddClickListener(
			UserShopDiscountListActivity userShopDiscountListActivity) {
		this.userShopDiscountListActivity = userShopDiscountListActivity;
	}

	@Override
	public void onClick(View v) {
		userShopDiscountListActivity.loadData();
	}
}
