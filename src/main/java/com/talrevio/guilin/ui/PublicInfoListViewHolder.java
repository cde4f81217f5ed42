/*
 * Caches a public info row's title, author and time views so getView skips findViewById on reused
 * rows.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

public class PublicInfoListViewHolder {

	final PublicInfoListAdapter adapter;

	protected PublicInfoListViewHolder(PublicInfoListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView timeView;
	TextView authorView;
	TextView titleView;
}
