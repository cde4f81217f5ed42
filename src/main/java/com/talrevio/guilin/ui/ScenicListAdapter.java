/*
 * Adapts a list of ScenicSpot objects to rows showing each spot's name. It reuses recycled row
 * views and caches each row's TextView in a ScenicListViewHolder kept in the view's tag.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.ScenicSpot;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class ScenicListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();

	public ScenicListAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	/**
	 * Row ids come from getInfoId, so a null element throws here, while getView shows a null
	 * element as an empty name.
	 */
	public long getItemId(int arg0) {
		ScenicSpot model = (ScenicSpot) items.get(arg0);
		return model.getInfoId();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		ScenicSpot model = (ScenicSpot) items.get(arg0);
		View v = arg1;
		// A recycled view is reused only if its id is scenic_tuor_info_scenic_list_item. Any other
		// view, or none, leads to a fresh inflate that takes arg2's layout params but is not
		// attached to it.
		if (v == null || v.getId() != R.id.scenic_tuor_info_scenic_list_item) {
			v = inflater.inflate(R.layout.scenic_tuor_info_scenic_list_item,
					arg2, false);
		}

		ScenicListViewHolder holder = (ScenicListViewHolder) v.getTag();
		if (holder == null) {
			holder = new ScenicListViewHolder(this);
			holder.nameView = (TextView) v
					.findViewById(R.id.scenic_tuor_info_scenic_list_item_tv_name);
			v.setTag(holder);
		}

		if (model != null) {
			holder.nameView.setText(model.getName());
		} else {
			holder.nameView.setText("");
		}

		return v;

	}

}
