package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.talrevio.guilin.model.IdName;

import java.util.List;

/**
 * Dialog list of the distance choices, one row per IdName showing its name, with the selected row
 * checked.
 */
public class DistanceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private int selectedIndex = -1;

	public DistanceAdapter(Context context, List list) {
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
		row.setText(((IdName) items.get(position)).getName());
		row.setChecked(position == selectedIndex);
		return row;
	}
}
