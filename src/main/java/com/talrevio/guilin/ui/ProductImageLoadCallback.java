/*
 * Image callback for a product list item: once a drawable arrives, it makes the image view visible
 * and sets a resized bitmap on it.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ProductImageLoadCallback implements ImageLoadListener {

	private final ImageView imageView;
	private final int size;
	final ProductListLoadListener owner;
	
	ProductImageLoadCallback(ProductListLoadListener owner, ImageView imageView, int size) {
		this.owner = owner;
		this.imageView = imageView;
		this.size = size;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if (imageDrawable != null) {
			imageView.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtils.drawableToBitmap(imageDrawable);
			// Width is size and height is two thirds of it in integer math, so size 198 gives a
			// 198 by 132 bitmap.
			imageView.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, size, (int)(4 * size / 6)));
		}
	}
}
