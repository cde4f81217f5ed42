/*
 * Binds UserComment entries to news_comment_list_item rows showing nickname, content and a dotted
 * date. Views are inflated once and their TextViews kept in a NewsCommentItemHolder tag. Any
 * recycled view is reused without checking its id. setComments swaps the list, and the rows
 * reflect it once the adapter is notified.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.UserComment;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsCommentAdapter extends BaseAdapter {
	private List comments;
	private LayoutInflater inflater;
	private Context context;
	private AsyncImageLoader cache;

	public NewsCommentAdapter(Context context, List comments) {
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.cache = new AsyncImageLoader();
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return this.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsCommentItemHolder holder;
		if (convertView == null) {
			holder = new NewsCommentItemHolder(this);
			// Inflating with no parent drops the root element's layout attributes, and the list
			// supplies default layout params instead.
			convertView = this.inflater.inflate(R.layout.news_comment_list_item,
					null);
			holder.nickname = ((TextView) convertView
					.findViewById(R.id.news_comment_list_item_tv_usernickname));
			holder.content = ((TextView) convertView
					.findViewById(R.id.news_comment_list_item_tv_content));
			holder.time = ((TextView) convertView
					.findViewById(R.id.news_comment_list_item_tv_updatetime));
			convertView.setTag(holder);
		} else {
			holder = (NewsCommentItemHolder) convertView.getTag();
		}

		holder.nickname.setText(((UserComment) this.comments.get(position))
				.getUserNickName());
		holder.content.setText(((UserComment) this.comments.get(position))
				.getContent());

		// updateTime is in seconds; e.g. 3600 becomes 3600000 ms, which formats as 1970.01.01 in
		// UTC. Formatting uses the device's default time zone.
		String time = new SimpleDateFormat("yyyy.MM.dd").format(new Date(
				((UserComment) this.comments.get(position)).getUpdateTime() * 1000L));
		holder.time.setText(time);

		return convertView;
	}

}
