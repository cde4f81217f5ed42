/*
 * Shows a JSONArray of info entries two per row: row n shows entry 2n in the first text view and
 * entry 2n+1, if present, in the second. Each text view shows its entry's "InforTitle" and gets a
 * click listener built with that entry, a different listener type per column. A row is reused only
 * when its id matches the item layout, and its InfoViewHolder lives in the view tag.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.nanning.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexInfoListAdapter extends BaseAdapter {
	Context context;
	private JSONArray data;
	private LayoutInflater inflater;

	public IndexInfoListAdapter(Context context, JSONArray jsonArrayOfInfo) {
		this.context = context;
		this.data = jsonArrayOfInfo;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Rounds up so an odd count still gets a last row; 5 entries give (5+1)/2 = 3 rows, the last
	 * with one entry.
	 */
	@Override
	public int getCount() {
		// two entries per row
		return (data.length() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Only the first entry of the pair, at index position*2, is returned.
		return JsonUtil.getJsonObjectAt(data, position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject InfoJO = JsonUtil.getJsonObjectAt(this.data, position * 2);
		JSONObject InfoJO2 = null;
		// For the last row of an odd-length array the second entry stays null, which blanks the
		// second column.
		if (position * 2 + 1 < data.length()) {
			InfoJO2 = JsonUtil.getJsonObjectAt(this.data, position * 2 + 1);
		}
		if (convertView == null || convertView.getId() != R.id.index_info_list_item) {
			convertView = inflater.inflate(R.layout.index_info_list_item, parent, false);
		}
		InfoViewHolder ivHolder = (InfoViewHolder) convertView.getTag();

		if (ivHolder == null) {
			ivHolder = new InfoViewHolder(this);
			ivHolder.titleView = (TextView) convertView.findViewById(R.id.index_info_list_item_tv_title_01);
			ivHolder.contentView = (TextView) convertView.findViewById(R.id.index_info_list_item_tv_title_02);
			convertView.setTag(ivHolder);
		}

		// Text is reset to empty when an entry is missing because the row view may be recycled.
		if (InfoJO != null) {
			ivHolder.titleView.setText(JsonUtil.getStringOrEmpty(InfoJO, "InforTitle"));
			ivHolder.titleView.setOnClickListener(new InfoItemClickListener(this, InfoJO));
		} else {
			ivHolder.titleView.setText("");
		}
		if (InfoJO2 != null) {
			ivHolder.contentView.setText(JsonUtil.getStringOrEmpty(InfoJO2, "InforTitle"));
			ivHolder.contentView.setOnClickListener(new TemplateItemClickListener(this, InfoJO2));
		} else {
			ivHolder.contentView.setText("");
		}

		return convertView;
	}

}
