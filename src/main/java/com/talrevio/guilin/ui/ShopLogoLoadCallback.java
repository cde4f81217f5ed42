/*
 * ImageLoadListener for a shop logo on a detail screen: once a drawable arrives, it is converted
 * to a bitmap, scaled to the stored width and a derived height, and shown.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ShopLogoLoadCallback implements ImageLoadListener {
	
	private final ImageView imageView;
	/**
	 * Width handed to resizeBitmap; the derived height truncates, so size 100 gives 400 / 6 = 66.
	 */
	private final int size;
	
	final InfoDetailTemplateBaseActivity activity;

	ShopLogoLoadCallback(InfoDetailTemplateBaseActivity activity, ImageView imageView, int size) {
		this.activity = activity;
		this.imageView = imageView;
		this.size = size;
	}

	/**
	 * The image stays hidden until a non-null drawable arrives. A null load leaves it untouched.
	 */
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if (imageDrawable != null) {
			imageView.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtils.drawableToBitmap(imageDrawable);
			// Height is four sixths of the width, in integer arithmetic. For example, size 120
			// gives 120x80.
			imageView.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, size, (int)(4 * size / 6)));
		}
	}
}
