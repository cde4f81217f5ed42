/*
 * Feeds a list view from a list of Discount items, one row per item showing title, shop name and
 * an optional expiry date. Rows are recycled, and each keeps a DiscountInfoViewHolder in its tag
 * so its TextViews are looked up once.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.Discount;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscountInfoAdapter extends BaseAdapter {
	private Context context;
	private List<Discount> items = new ArrayList<Discount>();
	private LayoutInflater inflater;

	public DiscountInfoAdapter(Context context, List<Discount> items) {
		this.context = context;
		// The caller's list is kept by reference in place of the empty default, so later changes
		// to it show after notifyDataSetChanged.
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		AppLogger.debug("getCount:" + String.valueOf(items.size()));
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		AppLogger.debug("getItem position:" + String.valueOf(position));
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		AppLogger.debug("getItemId position:" + String.valueOf(position));
		// Item ids come from the discount's infoId, not from its position.
		return items.get(position).getInfoId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Discount item = items.get(position);
		// A recycled view is reused only if its root id is the discount row's; any other view is
		// replaced by a freshly inflated row.
		if (convertView == null
				|| convertView.getId() != R.id.discount_info_list_item) {
			convertView = inflater.inflate(
					R.layout.discount_info_list_item, parent, false);
		}
		DiscountInfoViewHolder holder = (DiscountInfoViewHolder) convertView
				.getTag();
		if (holder == null) {
			holder = new DiscountInfoViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.discount_info_list_item_tv_title);

			holder.authorView = (TextView) convertView
					.findViewById(R.id.discount_info_list_item_tv_author);
			
			holder.timeView = (TextView) convertView
					.findViewById(R.id.discount_info_list_item_tv_time);

			convertView.setTag(holder);
		}
		
        if (item != null) {
			holder.titleView.setText(item.getTitle());

			holder.authorView.setText(item.getShopName());

			// Only a positive update time is shown; otherwise the time view is cleared.
			if (item.getUpdateTime() > 0) {
		           SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		           // The update time is multiplied by 1000, so it is read as seconds: 86400
		           // becomes 86,400,000 ms, formatted in the default time zone, e.g. 1970-01-02 in
		           // UTC.
		           String dateString = format.format(new Date(item.getUpdateTime() * 1000));
		           holder.timeView.setText("有效期至" + dateString);				
			} else {
				holder.timeView.setText("");
			}
		} else {
			// A null entry still yields a row, titled "null" with blank author and time.
			holder.titleView.setText("null");
			holder.authorView.setText("");
			holder.timeView.setText("");
		}
         
		return convertView;
	}

}
