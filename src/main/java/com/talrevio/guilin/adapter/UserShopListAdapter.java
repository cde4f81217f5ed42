/*
 * Lists shops, each item a HashMap whose "infoTitle" and "address" values fill a name and an
 * address text view; the row id is the position.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserShopListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	public UserShopListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing is reused and
		// no holder is needed.
		View v = inflater.inflate(R.layout.user_shop_list_item, null);
		TextView tName = (TextView) v.findViewById(R.id.user_shop_list_item_tv_name);
		TextView tAddress = (TextView) v.findViewById(R.id.user_shop_list_item_tv_address);
		HashMap temp = (HashMap) items.get(position);
		// Both keys need non-null values, since toString is called directly; a missing key throws
		// NullPointerException.
		tName.setText(temp.get("infoTitle").toString());
		tAddress.setText(temp.get("address").toString());
		return v;
	}

}
