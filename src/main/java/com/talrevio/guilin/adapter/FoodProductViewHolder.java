/*
 * Caches the views of one food product row, so FoodProductListAdapter looks them up once per row
 * view; the three lower layouts are the blocks whose visibility is toggled per product.
 */
package com.talrevio.guilin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FoodProductViewHolder {
	final FoodProductListAdapter adapter;
	RelativeLayout imageNameLayout;
	RelativeLayout specialLayout;
	RelativeLayout salePriceLayout;
	RelativeLayout promoPriceLayout;
	View midLineView;
	ImageView imageView;
	TextView nameView;
	TextView specialView;
	TextView salePriceView;
	TextView promoPriceView;

	protected FoodProductViewHolder(FoodProductListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
