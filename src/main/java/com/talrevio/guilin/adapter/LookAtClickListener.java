/*
 * Asks the hosting UserShopManagerListActivity to open the item detail for the row position fixed
 * at construction; the adapter's context must be that activity for the cast to succeed.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.ui.UserShopManagerListActivity;

class LookAtClickListener implements android.view.View.OnClickListener {
	final UserShopManagerListAdapter adapter;
	private final int int_position;

	@Override
	public void onClick(View v) {
		((UserShopManagerListActivity) adapter.context).openItemDetail(int_position);
	}

	LookAtClickListener(UserShopManagerListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		int_position = position;
	}
}
