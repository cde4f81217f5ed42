/*
 * Puts a loaded image into the detail activity's image view at the position captured when this
 * callback was created.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class FoodInfoImageCallback implements ImageLoadListener {
	final FoodInfoDetailActivity activity;
	private final int position;
	
	FoodInfoImageCallback(FoodInfoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		// A null drawable leaves the current image in place; the view at that position must be an
		// ImageView.
		if (drawable != null) {
			((ImageView)activity.imageViews.get(this.position))
			        .setImageDrawable(drawable);
        }
	}
}
