/*
 * Puts a loaded image into the activity's imageViews list at the position fixed at construction.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class NewOpenDetailImageCallback implements ImageLoadListener {
	final NewOpenDetailActivity activity;
	private final int position;

	NewOpenDetailImageCallback(NewOpenDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// A null drawable is ignored, so the view keeps whatever image it already had.
		if (drawable != null)
			((ImageView) this.activity.imageViews.get(position)).setImageDrawable(drawable);
	}
}
