/*
 * Shows a product's loaded image. A non-null drawable makes the picture layout visible, is
 * converted to a bitmap, is scaled with BitmapUtils.scaleBitmap and is set on the logo view. A
 * null drawable leaves every view as it was.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ProductInfoImageCallback implements ImageLoadListener {
	final ProductInfoActivity activity;
	private final int imageSize;
	
	ProductInfoImageCallback(ProductInfoActivity paramProductInfoActivity,int imageSize) {
		activity = paramProductInfoActivity;
		this.imageSize = imageSize;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			activity.picLayout.setVisibility(View.VISIBLE);
			Bitmap bm = BitmapUtils.toBitmap(drawable);
			// The second size is two thirds of imageSize, truncated: 300 gives 200, and 301 gives
			// 1204 / 6 = 200.67, which becomes 200.
			bm = BitmapUtils.scaleBitmap(bm, imageSize, (int) (4.0 * imageSize / 6.0));
			activity.logoView.setImageBitmap(bm);
		}
	}
}
