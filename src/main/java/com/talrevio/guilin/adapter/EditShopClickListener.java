/*
 * Asks the hosting UserShopManagerListActivity to open the shop detail for the row position fixed
 * at construction; the adapter's context must be that activity, or the cast throws.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.ui.UserShopManagerListActivity;

class EditShopClickListener implements android.view.View.OnClickListener {
	final UserShopManagerListAdapter adapter;
	private final int int_position;

	@Override
	public void onClick(View v) {
		((UserShopManagerListActivity) adapter.context).openShopDetail(int_position);
	}

	EditShopClickListener(UserShopManagerListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		int_position = position;
	}
}
