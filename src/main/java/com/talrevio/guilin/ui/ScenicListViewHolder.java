/*
 * Caches a row's name TextView so getView can skip findViewById on recycled rows.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

public class ScenicListViewHolder {
	final ScenicListAdapter adapter;
	TextView nameView;

	protected ScenicListViewHolder(ScenicListAdapter adapter) {
		this.adapter = adapter;
	}

}
