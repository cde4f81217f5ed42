/*
 * Caches the title, shop name, date and arrow views of one discount row, found once when the row
 * is inflated.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 信息实体关键控件缓存类，优化视图
 * 
 */
public class DiscountHolder {
	
	final ShopDiscountAdapter owner;
	
	TextView titleView;

	TextView authorView;

	TextView timeView;

	ImageView arrowView;
	
	protected DiscountHolder(ShopDiscountAdapter owner){
		this.owner = owner;
	}
	
}
