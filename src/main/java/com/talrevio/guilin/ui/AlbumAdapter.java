/*
 * Backs a list or grid of album images from an array of URLs. getView inflates or reuses an
 * album_item view, keeps its ImageView in an AlbumItemHolder, tags that ImageView with the row's
 * URL and asks AsyncImageLoader for the drawable. A cached result is shown at once; otherwise a
 * placeholder is shown, and AlbumImageCallback later finds the view by that tag.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

public class AlbumAdapter extends BaseAdapter {
	private String[] urls;
	private LayoutInflater inflater;
	/**
	 * Holds the last drawable returned for each position. It is sized to urls, so it is
	 * reallocated whenever urls is replaced.
	 */
	private Drawable[] drawables;
	private Context context;
	private AsyncImageLoader cache = new AsyncImageLoader();

	public AlbumAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
		this.inflater = LayoutInflater.from(context);
		this.drawables = new Drawable[urls.length];
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
		this.drawables = new Drawable[urls.length];
	}

	@Override
	public int getCount() {
		// A null urls array counts as an empty list.
		return this.urls == null ? 0 : this.urls.length;
	}

	@Override
	public Object getItem(int position) {
		return this.urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		// A recycled view is reused only when its root id is album_item; any other view gets a
		// fresh inflation.
		if ((convertView == null)
				|| (convertView.getId() != R.id.album_item))
			ret = this.inflater.inflate(R.layout.album_item, parent, false);
		AlbumItemHolder holder = (AlbumItemHolder) ret.getTag();

		if (holder == null) {
			holder = new AlbumItemHolder(this);
			holder.image = ((ImageView) ret.findViewById(R.id.album_item_img));
			ret.setTag(holder);
		}

		// AlbumImageCallback looks up this URL tag. A recycled view retagged for another row
		// therefore no longer receives the old row's image.
		holder.image.setTag(this.urls[position]);
		this.drawables[position] = this.cache.getDrawable(this.urls[position],
				new AlbumImageCallback(this, parent));

		if (this.drawables[position] == null) {
			holder.image.setImageResource(R.drawable.pic_empty);
		} else {
			holder.image.setImageDrawable(this.drawables[position]);
		}
		return ret;
	}
}
