/*
 * Sets a loaded product image on whichever ImageView under the list's parent group is currently
 * tagged with the mobile image URL.
 */
package com.talrevio.guilin.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class ProductImageCallback implements ImageLoadListener {
	final ProductListAdapter adapter;
	private final ViewGroup group;

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// A row recycled to another product carries another tag and is not matched; a null
		// drawable or no match changes nothing.
		if (imageDrawable != null) {
			ImageView imageViewByTag = (ImageView) group.findViewWithTag(imageUrl);
			if (imageViewByTag != null) {
				imageViewByTag.setImageDrawable(imageDrawable);
			}
		}

	}

	ProductImageCallback(ProductListAdapter adapter, ViewGroup viewgroup) {
		super();
		this.adapter = adapter;
		group = viewgroup;
	}
}
