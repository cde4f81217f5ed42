/*
 * Backs a dialog list of Category objects, showing each one's name in a row inflated from
 * search_cate_dialog_list_item.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.Category;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryDialogAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items = new ArrayList();

	public CategoryDialogAdapter(Context context, List list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * getItem always returns null and getItemId always returns 0. Listeners on this list therefore
	 * get only the position and must look the Category up in the list passed to the constructor.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView;
		// A fresh row is inflated on every call, and convertView is never reused.
		contentView = inflater
				.inflate(R.layout.search_cate_dialog_list_item, null);
		Category m = (Category) items.get(position);
		String categoryName = m.getCategoryName();
		TextView cateName = (TextView) contentView
				.findViewById(R.id.id_cateName);
		cateName.setText(categoryName);
		return contentView;
	}

}
