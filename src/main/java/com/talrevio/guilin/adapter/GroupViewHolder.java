/*
 * Holds the index, name, address and arrow image views of one group row in
 * UserShopManagerExpandableAdapter.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	final UserShopManagerExpandableAdapter adapter;
	TextView addressView;
	ImageView imageView;
	TextView indexView;
	TextView nameView;

	GroupViewHolder(UserShopManagerExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
