/*
 * Holds the name and subname text views of one child row in UserShopManagerExpandableAdapter.
 */
package com.talrevio.guilin.adapter;

import android.widget.TextView;

class ChildViewHolder {
	final UserShopManagerExpandableAdapter adapter;
	TextView nameView;
	TextView subnameView;

	ChildViewHolder(UserShopManagerExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
