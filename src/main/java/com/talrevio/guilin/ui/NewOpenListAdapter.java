/*
 * Binds ScenicInfo items to new_open_list_item rows showing title, author, brief and update date.
 * A row is reused only when its root id matches that layout. Its four TextViews are cached in a
 * NewOpenListItemHolder kept as the view's tag.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewOpenListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, which the adapter reads directly.
	 * Items the caller adds later appear after notifyDataSetChanged.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;

	public NewOpenListAdapter(Context parentContext, List items) {
		this.context = parentContext;
		this.items = items;
		this.inflater = LayoutInflater.from(parentContext);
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
		// Returns the record's info id rather than the position, so the id handed to click
		// listeners identifies the item.
		return ((ScenicInfo) this.items.get(position)).getInfoId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScenicInfo info = (ScenicInfo) this.items.get(position);
		View ret = convertView;
		if ((convertView == null)
				|| (convertView.getId() != R.id.new_open_list_item))
			ret = this.inflater.inflate(R.layout.new_open_list_item, parent,
					false);
		NewOpenListItemHolder holder = (NewOpenListItemHolder) ret.getTag();

		if (holder == null) {
			holder = new NewOpenListItemHolder(this);
			holder.title = ((TextView) ret
					.findViewById(R.id.new_open_list_item_tv_title));
			holder.author = ((TextView) ret
					.findViewById(R.id.new_open_list_item_tv_author));
			holder.time = ((TextView) ret
					.findViewById(R.id.new_open_list_item_tv_time));
			holder.brief = ((TextView) ret
					.findViewById(R.id.new_open_list_item_tv_brief));
			ret.setTag(holder);
		}

		if (info != null) {
			holder.title.setText(info.getInfoTitle());
			holder.author.setText(info.getInfoAuthor());
			holder.brief.setText(info.getInfoBrief());

			// An empty brief collapses its TextView with GONE instead of leaving a blank line.
			if (info.getInfoBrief().length() > 0) {
				holder.brief.setVisibility(View.VISIBLE);
			} else {
				holder.brief.setVisibility(View.GONE);
			}

			// The time is in seconds, so it is multiplied by 1000L into long milliseconds. A value
			// of zero or below clears holder.time.
			if (info.getUpdateTime() > 0) {
				// E.g. an update time of 86400 seconds becomes 86400000 ms, which formats as
				// 1970-01-02 in UTC. Formatting uses the device's default time zone.
				String time = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date(info.getUpdateTime() * 1000L));
				holder.time.setText(time);
			} else {
				holder.time.setText("");
			}
		} else {
			// A null entry clears every field, so a recycled row shows no stale text from a
			// previous item.
			holder.title.setText("");
			holder.author.setText("");
			holder.time.setText("");
			holder.brief.setText("");
		}
		return ret;

	}
}
