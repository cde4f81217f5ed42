/*
 * Click listener that calls UserShopManagerListActivity.loadData on each click; the field has the
 * same name as its type, so code here refers to the instance, not the class.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ManagerAddClickListener implements View.OnClickListener {
	final UserShopManagerListActivity UserShopManagerListActivity;

	ManagerAddClickListener(
			UserShopManagerListActivity userShopManagerListActivity) {
		UserShopManagerListActivity = userShopManagerListActivity;
	}

	@Override
	public void onClick(View v) {
		UserShopManagerListActivity.loadData();
	}
}
