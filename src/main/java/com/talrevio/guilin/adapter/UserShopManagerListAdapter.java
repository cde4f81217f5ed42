/*
 * Shows the user's shops as rows built from HashMaps with "infoTitle" and "address" values, each
 * row with a look-at and an edit icon. The icons' listeners carry the row position to
 * UserShopManagerListActivity, which must be the adapter's context. context is package-visible so
 * those listeners can reach it.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserShopManagerListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	public UserShopManagerListAdapter(Context context, ArrayList items) {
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
		// A fresh row is inflated on every call and convertView is ignored, so each listener is
		// bound to the current position.
		View v = inflater.inflate(R.layout.user_shop_manager_list_item, null);
		TextView tName = (TextView) v.findViewById(R.id.user_shop_manager_list_item_tv_name);
		ImageView lookAt = (ImageView) v.findViewById(R.id.user_shop_manager_list_item_iv_lookat);
		lookAt.setOnClickListener(new LookAtClickListener(this, position));
		ImageView edit = (ImageView) v.findViewById(R.id.user_shop_manager_list_item_iv_edit);
		edit.setOnClickListener(new EditShopClickListener(this, position));
		TextView tAddress = (TextView) v.findViewById(R.id.user_shop_manager_list_item_tv_address);
		HashMap temp = (HashMap) items.get(position);
		// A missing key or null value throws NullPointerException from toString.
		tName.setText(temp.get("infoTitle").toString());
		tAddress.setText(temp.get("address").toString());
		return v;
	}

}
