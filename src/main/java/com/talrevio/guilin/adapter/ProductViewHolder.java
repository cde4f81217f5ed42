/*
 * Holds the image, name, edit and delete views of one ProductListAdapter row, kept in the row
 * view's tag.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ProductViewHolder {
	final ProductListAdapter adapter;
	ImageView imageView;
	TextView nameView;
	ImageView editView;
	ImageView deleteView;

	protected ProductViewHolder(ProductListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
