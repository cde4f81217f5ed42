/*
 * Adapts a list of ScenicSpot objects to rows showing a name and a formatted distance. getView
 * rebuilds rows whose id does not match the item layout. It keeps the two text views in a
 * ScenicInfoDetailListViewHolder stored as the row tag, and then fills them from the spot at that
 * position.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.ScenicSpot;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class ScenicInfoDetailListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();

	public ScenicInfoDetailListAdapter(Context context, List items) {
		this.context = context;
		// The list is held by reference, so changes to it appear after notifyDataSetChanged.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		ScenicSpot item = (ScenicSpot) items.get(position);
		// Row ids come from each spot's info id.
		return item.getInfoId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ScenicSpot item = (ScenicSpot) items.get(position);

		// A recycled view is reused only when its id is the row layout's root id, and any other
		// view is inflated anew.
		if (convertView == null || convertView.getId() != R.id.scenic_info_detail_scenic_list_item) {
			convertView = inflater.inflate(R.layout.scenic_info_detail_scenic_list_item, parent, false); // attachToRoot应为false
		}

		ScenicInfoDetailListViewHolder holder = (ScenicInfoDetailListViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new ScenicInfoDetailListViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.scenic_info_detail_scenic_list_item_tv_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.scenic_info_detail_scenic_list_item_tv_distince);
			
			

			convertView.setTag(holder);
		}

		// A null entry clears both fields so a reused row shows no stale text.
		if (item != null) {
			holder.nameView.setText(item.getName());
			// The distance text is built by passing the spot's getAltitude value to
			// BitmapUtils.formatDistance.
			String distance = BitmapUtils.formatDistance(item.getAltitude());
			holder.distanceView.setText(distance);
		} else {
			holder.nameView.setText("");
			holder.distanceView.setText("");
		}

		return convertView;

	}
}
