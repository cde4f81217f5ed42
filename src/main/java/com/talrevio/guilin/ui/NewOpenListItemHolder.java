/*
 * Holds one list row's title, author, time and brief TextViews, stored as the row's tag so they
 * are found once per inflated view.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

public class NewOpenListItemHolder {
	final NewOpenListAdapter adapter;
	TextView title;
	TextView author;
	TextView time;
	TextView brief;

	protected NewOpenListItemHolder(NewOpenListAdapter adapter) {
		this.adapter = adapter;
	}
}
