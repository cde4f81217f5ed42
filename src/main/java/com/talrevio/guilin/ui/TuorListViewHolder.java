/*
 * Caches a row's title and logo views so getView can skip findViewById on recycled rows.
 */
package com.talrevio.guilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class TuorListViewHolder {
	final TuorListAdapter adapter;
	TextView titleView;
	ImageView logoView;

	protected TuorListViewHolder(TuorListAdapter adapter) {
		this.adapter = adapter;
	}

}
