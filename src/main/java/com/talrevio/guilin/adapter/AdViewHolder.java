/*
 * Holds the ImageView of one ad page built by AdPagerAdapter, plus the adapter that made it.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;

public class AdViewHolder {
	final AdPagerAdapter adapter;
	ImageView imageView;

	protected AdViewHolder(AdPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
