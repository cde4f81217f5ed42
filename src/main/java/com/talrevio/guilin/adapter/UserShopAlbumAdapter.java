/*
 * Binds ModuleImage entries to rows of a shop's album list. A recycled row and its AlbumHolder are
 * reused when the view has this layout's id. Each row shows the image name and a thumbnail from an
 * AsyncImageLoader shared by the adapter. The thumbnail view is tagged with its URL and shows what
 * getDrawable returns, or a placeholder when it returns null. An AlbumImageCallback later finds
 * the view by that tag. The remove icon reaches the activity through AlbumRemoveListener, which is
 * why context is package-visible.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.guilin.model.ModuleImage;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家图库适配器
 * 
 */
public class UserShopAlbumAdapter extends BaseAdapter {

	Context context;

	private List items = new ArrayList();

	private LayoutInflater inflater;

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public UserShopAlbumAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return items.size() > position ? ((ModuleImage) items.get(position)).getInfoId() : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ModuleImage item = (ModuleImage) items.get(position);
		if (view == null || view.getId() != R.id.user_shop_album_list_item) {
			view = inflater.inflate(R.layout.user_shop_album_list_item,parent,false);
		}

		AlbumHolder holder = (AlbumHolder)view.getTag();

		if (holder == null) {
			holder = new AlbumHolder(this);
			holder.imageView = (ImageView) view.findViewById(R.id.user_shop_album_list_item_img_logo);
			holder.nameView = (TextView) view.findViewById(R.id.user_shop_album_list_item_tv_name);
			holder.removeView = (ImageView)view.findViewById(R.id.user_shop_album_list_item_iv_remove);
			view.setTag(holder);
		}
		// Set on every bind, so a recycled row acts on the position it now shows.
		holder.removeView.setOnClickListener(new AlbumRemoveListener(this,position));

		if (item != null) {
			holder.nameView.setText(item.getImgName());
			// The tag is set before getDrawable is called, because the callback matches views by
			// this URL.
			holder.imageView.setTag(item.getThumbUrl());
		    Drawable cachedImage = imageLoader.getDrawable(
		    		item.getThumbUrl(), 
		            new AlbumImageCallback(this,parent));
		    if (cachedImage != null)
		    	holder.imageView.setImageDrawable(cachedImage);
		    else
		    	holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
		} else {
			holder.nameView.setText("");
		}

		return view;
	}
}
