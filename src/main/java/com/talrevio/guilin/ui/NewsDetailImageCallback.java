/*
 * Delivers a loaded detail picture to the pager slot at position. The picture is scaled to the
 * fixed width, with a height from the adapter's scaleHeight; e.g. width 700 and a 350 by 200
 * bitmap give 700 by 400.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class NewsDetailImageCallback implements ImageLoadListener {
	final NewsDetailPagerAdapter adapter;
	private final int position;
	private final int width;

	NewsDetailImageCallback(NewsDetailPagerAdapter adapter, int position, int width) {
		this.adapter = adapter;
		this.position = position;
		this.width = width;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			if (drawable != null) {
				// If the picViews entry is null, the scaled bitmap is not shown.
				ImageView imageView = this.adapter.activity.picViews[position];
				if (imageView != null)
					imageView.setImageBitmap(BitmapUtils.scaleBitmap(
							bitmap, width, this.adapter.scaleHeight(bitmap, width)));
			}
		}
	}
}
