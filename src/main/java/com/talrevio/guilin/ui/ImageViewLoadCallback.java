/*
 * Image-load callback that sets the loaded picture on an image view, scaled to a given width and a
 * height computed by scaleHeight.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ImageViewLoadCallback implements ImageLoadListener
{
	final InfoDetailTemplateBaseActivity activity;
	private final ImageView imageView;
	/**
	 * Width in pixels for the scaled bitmap.
	 */
	private final int size;

	ImageViewLoadCallback(InfoDetailTemplateBaseActivity activity, ImageView imageView, int size)
	{
		this.activity = activity;
		this.imageView = imageView;
		this.size = size;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl)
	{
		// A null drawable is ignored, so the view keeps the image it already shows.
		if(imageDrawable != null)
		{
			Bitmap img = BitmapUtils.toBitmap(imageDrawable);
			imageView.setImageBitmap(BitmapUtils.scaleBitmap(img, size, InfoDetailTemplateBaseActivity.scaleHeight(activity, img, size)));
		}
	}
}
