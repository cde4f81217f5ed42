/*
 * Caches the image, name and remove views of one album row, so the adapter finds them only once
 * per inflated row.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商家图库列表项控件缓存类，优化视图
 * 
 */
public class AlbumHolder {
	
	final UserShopAlbumAdapter owner;
	
	ImageView imageView;

	TextView nameView;
	
	ImageView removeView;
	
	protected AlbumHolder(UserShopAlbumAdapter owner){
		this.owner = owner;
	}
	
}
