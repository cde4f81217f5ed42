/*
 * Keeps an ImageView and a Button for one page of GuidePagerAdapter, with a reference back to that
 * adapter.
 */
package com.talrevio.guilin.adapter;

import android.widget.Button;
import android.widget.ImageView;

public class ButtonViewHolder {
	final GuidePagerAdapter adapter;
	ImageView imageView;
	Button button;

	protected ButtonViewHolder(GuidePagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
