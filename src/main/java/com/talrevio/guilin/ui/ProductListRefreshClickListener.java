/*
 * Tapping the refresh view reloads the product list through the activity's loadData.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ProductListRefreshClickListener implements View.OnClickListener {
	final FoodProductInfoListActivity activity;
	
	ProductListRefreshClickListener(FoodProductInfoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadData();
	}

}
