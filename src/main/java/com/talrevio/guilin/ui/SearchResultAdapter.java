/*
 * Adapts a raw list of SearchResultItem objects to search result rows, reusing row views and
 * filling three text fields per row.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.SearchResultItem;
import com.talrevio.nanning.R;

import java.util.List;

/**
 * Search result rows: one SearchResultItem per row with its title, class name and address. getItem
 * returns the SearchResultItem that SearchResultItemClickListener opens.
 */
public class SearchResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Every element must be a SearchResultItem, because getItemId and getView cast without
	 * checking.
	 */
	private List items;

	public SearchResultAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The row id is the result's info id, so item-click listeners receive it as their id argument.
	 */
	public long getItemId(int position) {
		return ((SearchResultItem) items.get(position)).getInfoId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; all three texts are set below on every call, so no
		// text from an earlier row remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_list_item, parent, false);
		}
		SearchResultItem item = (SearchResultItem) items.get(position);
		((TextView) convertView.findViewById(R.id.search_result_list_item_tv_title)).setText(item.getInfoTitle());
		((TextView) convertView.findViewById(R.id.search_result_list_item_tv_class_name)).setText(item.getClassName());
		((TextView) convertView.findViewById(R.id.search_result_list_item_tv_address)).setText(item.getAddress());
		return convertView;
	}
}
