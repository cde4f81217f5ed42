/*
 * Caches one picture row's image, name and price views, plus the price layout that the adapter
 * hides when there is no discount.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 信息展示图片缓存类，优化视图
 */
public class ProductPicHolder {
	
	final ProductPicAdapter owner;
	
	ImageView imageView;

	TextView nameView;
	
	TextView priceView;
	
	LinearLayout priceLayout;
	
	protected ProductPicHolder(ProductPicAdapter owner){
		this.owner = owner;
	}
	
}
