/*
 * Caches a news row's child views so getView skips repeated findViewById lookups for recycled
 * rows.
 */
package com.talrevio.guilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NewsListItemHolder {
	ImageView icon;
	TextView title;
	TextView content;
	TextView commentCount;
	final NewsListAdapter adapter;
	
	NewsListItemHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}
}
