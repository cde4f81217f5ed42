/*
 * Adapts a list of Article objects to ListView rows showing title, author and date. getView reuses
 * a row only when its id matches the item layout. It caches the three text views in a
 * PublicInfoListViewHolder kept as the row's tag, and then fills them from the article at that
 * position.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.Article;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicInfoListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();

	public PublicInfoListAdapter(Context context, List items) {
		this.context = context;
		// The caller's list is held by reference, so items added to it appear after
		// notifyDataSetChanged.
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
		Article item = (Article) items.get(position);
		return item.getInfoId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Article item = (Article) items.get(position);

		// A recycled view whose id is not the item layout's root id is replaced, so rows of
		// another type are never refilled.
		if (convertView == null || convertView.getId() != R.id.public_info_list_item) {
			convertView = inflater.inflate(R.layout.public_info_list_item, parent, false); // attachToRoot应为false
		}

		// A freshly inflated row has no tag yet, so its holder is built once and then found again
		// on later reuse.
		PublicInfoListViewHolder holder = (PublicInfoListViewHolder) convertView.getTag();

		if (holder == null) {
			holder = new PublicInfoListViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.public_info_list_item_tv_title);
			holder.authorView = (TextView) convertView.findViewById(R.id.public_info_list_item_tv_author);
			holder.timeView = (TextView) convertView.findViewById(R.id.public_info_list_item_tv_time);

			convertView.setTag(holder);
		}

		// A null entry clears all three fields so a reused row shows no stale text.
		if (item != null) {
			holder.titleView.setText(item.getTitle());
			holder.authorView.setText(item.getAuthor());
			// updateTime is in seconds and is multiplied by 1000L for Date. For example,
			// 1000000000 becomes 1000000000000 ms, formatted as year-month-day in the device's
			// time zone. A value of 0 or below shows an empty date.
			if (item.getUpdateTime() > 0) {
				String str = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(item.getUpdateTime() * 1000L));
				holder.timeView.setText(str);
			} else {
				holder.timeView.setText("");
			}
		} else {
			holder.titleView.setText("");
			holder.authorView.setText("");
			holder.timeView.setText("");
		}

		return convertView;

	}
}
