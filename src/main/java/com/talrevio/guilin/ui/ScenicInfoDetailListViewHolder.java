/*
 * Holds a scenic spot row's name and distance views as the row's tag, so getView finds them
 * without findViewById.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

public class ScenicInfoDetailListViewHolder {

	final ScenicInfoDetailListAdapter adapter;

	protected ScenicInfoDetailListViewHolder(ScenicInfoDetailListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView distanceView;
}
