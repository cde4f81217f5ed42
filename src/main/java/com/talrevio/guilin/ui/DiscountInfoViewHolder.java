/*
 * Caches one discount row's three TextViews, stored in the row's tag by DiscountInfoAdapter.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

public class DiscountInfoViewHolder {
	TextView titleView;
	TextView authorView;
	TextView timeView;

	final DiscountInfoAdapter adapter;
	
	protected DiscountInfoViewHolder (DiscountInfoAdapter adapter) {
		this.adapter = adapter;	
	}
}
