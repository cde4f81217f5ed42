/*
 * Image-load callback that crops the loaded picture to a fixed width and a derived height, then
 * rounds its corners before putting it into an image view.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ImageViewBlurLoadCallback implements ImageLoadListener
{
	final InfoDetailTemplateBaseActivity activity;

	private final ImageView imageView;

	private final int size;

	ImageViewBlurLoadCallback(InfoDetailTemplateBaseActivity activity,
		ImageView imageView, int size)
	{
		this.activity = activity;
		this.imageView = imageView;
		this.size = size;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl)
	{
		if (imageDrawable != null)
		{
			Bitmap img = BitmapUtils.toBitmap(imageDrawable);
			// This variant uses cropBitmap rather than scaleBitmap and hides no placeholder; the
			// corner radius is 10 on both axes.
			imageView.setImageBitmap(BitmapUtils.roundCorners(BitmapUtils
				.cropBitmap(
					img,
					size,
					InfoDetailTemplateBaseActivity.scaleHeight(activity,
						img,
						size)),
					size,
					InfoDetailTemplateBaseActivity.scaleHeight(activity,
						img,
						size),
					10.00f,
					10.00f));
		}
	}
}
