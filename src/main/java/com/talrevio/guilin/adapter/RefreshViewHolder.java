/*
 * Holds a pull-to-refresh list view and its empty-state text view for a NewsPagerAdapter page.
 */
package com.talrevio.guilin.adapter;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefreshViewHolder {

	TextView emptyView;

	PullToRefreshListView listView;

	final NewsPagerAdapter owner;

	protected RefreshViewHolder(NewsPagerAdapter owner) {
		this.owner = owner;
	}
}
