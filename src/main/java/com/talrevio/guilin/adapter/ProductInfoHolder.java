/*
 * Caches one product detail row's views. These are the image area, the containers the adapter
 * hides when a field is missing, and the text and image views filled on each bind. The adapter
 * fills every field once per inflated row and stores the holder as the row's tag.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 信息实体关键控件缓存类，优化视图
 * 
 */
public class ProductInfoHolder {
	
	final ProductInfoAdapter owner;
	
	RelativeLayout imageContainer;
	
	RelativeLayout specialContainer;
	
	RelativeLayout brandContainer;
	
	RelativeLayout colorContainer;
	
	RelativeLayout materialContainer;
	
	RelativeLayout salePriceContainer;
	
	RelativeLayout discountContainer;
	
	ImageView imageView;

	TextView nameView;
	
	TextView specialView;
	
	TextView brandView;
	
	TextView colorView;
	
	TextView materialView;
	
	TextView salePriceView;
	
	TextView discountView;
	
	protected ProductInfoHolder(ProductInfoAdapter owner){
		this.owner = owner;
	}
	
}
