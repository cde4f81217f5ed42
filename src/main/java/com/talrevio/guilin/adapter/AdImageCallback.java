/*
 * Draws a loaded ad image into its page: it finds the ImageView tagged with the image URL inside
 * the page view it was built for. It then sets a bitmap scaled to the stored width, with height
 * from AdPagerAdapter.scaledHeight so the source aspect ratio holds.
 */
package com.talrevio.guilin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class AdImageCallback implements ImageLoadListener {
	final AdPagerAdapter adapter;
	private final View view;
	private final int width;

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if (imageDrawable != null) {
			// Lookup by tag means a null drawable, or a page with no view carrying this URL,
			// changes nothing.
			ImageView imageViewByTag = (ImageView) view.findViewWithTag(imageUrl);
			if (imageViewByTag != null) {
				Bitmap bitmap = BitmapUtils.drawableToBitmap(imageDrawable);
				imageViewByTag.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, width, AdPagerAdapter.scaledHeight(adapter, bitmap, width)));
			}
		}

	}

	/**
	 * i is the target width in pixels; AdPagerAdapter passes the screen width.
	 */
	AdImageCallback(AdPagerAdapter adapter, View view1, int i) {
		super();
		this.adapter = adapter;
		view = view1;
		width = i;
	}
}
