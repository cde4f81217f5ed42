/*
 * Puts a loaded image into the tour activity's ImageView at the index given at creation. Null
 * images are ignored, so the existing picture stays.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class ScenicTuorImageCallback implements ImageLoadListener {

	final ScenicTuorInfoActivity activity;
	private final int index;

	ScenicTuorImageCallback(ScenicTuorInfoActivity activity,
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
