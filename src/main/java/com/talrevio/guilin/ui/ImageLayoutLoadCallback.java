/*
 * Image-load callback that replaces a placeholder layout with the loaded picture, scaled to a
 * fixed width and a height from scaleHeight, without rounding the corners.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ImageLayoutLoadCallback implements ImageLoadListener
{
	final InfoDetailTemplateBaseActivity activity;
	private final LinearLayout layout;
	private final ImageView imageView;
	private final int size;

	ImageLayoutLoadCallback(InfoDetailTemplateBaseActivity activity, LinearLayout layout, ImageView imageView, int size)
	{
		this.activity = activity;
		this.layout = layout;
		this.imageView = imageView;
		this.size = size;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl)
	{
		// On a null drawable nothing changes, so the placeholder stays shown.
		if(imageDrawable != null)
		{
			Bitmap img = BitmapUtils.toBitmap(imageDrawable);
			layout.setVisibility(View.GONE);
			// The target height comes from the owning activity's scaleHeight for this bitmap and
			// width.
			imageView.setImageBitmap(BitmapUtils.scaleBitmap(img, size, InfoDetailTemplateBaseActivity.scaleHeight(activity, img, size)));
		}
	}
}
