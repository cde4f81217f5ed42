package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.talrevio.guilin.model.ClassInfo3;

import java.util.List;

/**
 * Dialog list of the category choices, one row per ClassInfo3 showing its name, with the selected row
 * checked.
 */
public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private int selectedIndex = -1;

	public CategoryAdapter(Context context, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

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
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = (CheckedTextView) inflater.inflate(
					android.R.layout.simple_list_item_single_choice, parent, false);
		}
		row.setText(((ClassInfo3) items.get(position)).getClassName());
		row.setChecked(position == selectedIndex);
		return row;
	}
}
