/*
 * Adapts ScenicInfo items to list rows that show a title and a logo. Rows are reused through a
 * TuorListViewHolder kept in the view tag, and every row's logo goes through the one
 * AsyncImageLoader this adapter holds.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class TuorListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public TuorListAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		ScenicInfo model = (ScenicInfo) items.get(arg0);
		return model.getInfoId();
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		ScenicInfo model = (ScenicInfo) items.get(arg0);
		View v = arg1;
		// Only a view whose id is scenic_tuor_list_item is reused. Otherwise a row is inflated
		// with arg2's layout params but not attached to it.
		if (v == null || v.getId() != R.id.scenic_tuor_list_item) {
			v = inflater.inflate(R.layout.scenic_tuor_list_item, arg2, false);
		}

		TuorListViewHolder holder = (TuorListViewHolder) v.getTag();
		if (holder == null) {
			holder = new TuorListViewHolder(this);
			holder.logoView = (ImageView) v
					.findViewById(R.id.scenic_tuor_list_item_img_logo);
			holder.titleView = (TextView) v
					.findViewById(R.id.scenic_tuor_list_item_tv_title);
			v.setTag(holder);
		}

		if (model != null) {
			holder.titleView.setText(model.getInfoTitle());
			// The URL tag must be set before the image is requested, since TuorImageCallback finds
			// its target view by this tag in arg2.
			holder.logoView.setTag(model.getLogoUrl());
			Drawable cachedImage = imageLoader.getDrawable(model.getLogoUrl(),
					new TuorImageCallback(this, arg2));
			// A non-null return is shown at once. Otherwise pic_empty is shown, so a recycled row
			// does not keep the previous item's logo until the callback arrives.
			if (cachedImage != null) {
				holder.logoView.setImageDrawable(cachedImage);
			} else {
				holder.logoView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.pic_empty));
			}
		} else {
			holder.titleView.setText("");
		}

		return v;

	}

}
