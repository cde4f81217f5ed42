/*
 * This is a base adapter for single-choice dialogs. Subclasses supply only nameOf, while counting,
 * the selection mark and row reuse are handled here.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Dialog list of choices, one row per item showing the name nameOf gives, with the selected row checked.
 */
abstract class ChoiceListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	/**
	 * The value -1 means no row is checked, and any index outside the list also checks no row.
	 */
	private int selectedIndex = -1;

	ChoiceListAdapter(Context context, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	abstract String nameOf(Object item);

	/**
	 * Callers must notify the adapter afterwards for the check mark to move, as the dialog
	 * listeners do with notifyDataSetInvalidated.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and its text and check state are always rewritten, so
		// no stale state carries over.
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = (CheckedTextView) inflater.inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		row.setText(nameOf(items.get(position)));
		row.setChecked(position == selectedIndex);
		return row;
	}
}
