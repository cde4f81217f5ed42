/*
 * Puts a loaded image into the detail activity's ImageView at the index fixed at creation. A null
 * image leaves the current picture in place.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class ScenicTuorDetailImageCallback implements ImageLoadListener {

	final ScenicTuorInfoDetailActivity activity;
	private final int index;

	ScenicTuorDetailImageCallback(
			ScenicTuorInfoDetailActivity activity,
			int i) {
		this.activity = activity;
		this.index = i;
	}

	@Override
	public void onImageLoaded(Drawable image, String url) {
		if (image != null) {
			((ImageView) activity.imageViews.get(index)).setImageDrawable(image);
		}
	}
}
