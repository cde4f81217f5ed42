/*
 * Shows orders held as HashMaps in a list, inflating a fresh row on every getView call without
 * using the recycled view. Each map needs the keys orderName, orderIntro and orderStatusName,
 * because a missing key makes toString throw NullPointerException. orderIntro is parsed as HTML,
 * so its markup styles the text instead of appearing literally.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserOrderAdapter extends BaseAdapter {

	private Context context;

	private ArrayList items = new ArrayList();

	private LayoutInflater inflater;

	public UserOrderAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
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
		// Row ids are positions, so they shift when orders are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = inflater.inflate(R.layout.user_order_list_item, null);
		TextView orderNameTextView = (TextView)view.findViewById(R.id.user_order_list_item_tv_ordername);
		TextView orderIntroTextView = (TextView)view.findViewById(R.id.user_order_list_item_tv_orderintro);
		TextView orderStatusNameTextView = (TextView)view.findViewById(R.id.user_order_list_item_tv_orderstatusname);
		HashMap order = (HashMap)items.get(position);
		orderNameTextView.setText(order.get("orderName").toString());
		orderIntroTextView.setText(Html.fromHtml(order.get("orderIntro").toString()));
		orderStatusNameTextView.setText(order.get("orderStatusName").toString());
		return view;
	}
}
