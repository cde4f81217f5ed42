/*
 * Image-load callback that, once a drawable arrives, hides a placeholder layout and shows the
 * picture scaled to a given width with rounded corners.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ImageLayoutBlurLoadCallback implements ImageLoadListener
{
	final InfoDetailTemplateBaseActivity activity;
	private final LinearLayout layout;
	private final ImageView imageView;
	private final int size;

	ImageLayoutBlurLoadCallback(InfoDetailTemplateBaseActivity activity, LinearLayout layout, ImageView imageView, int size)
	{
		this.activity = activity;
		this.layout = layout;
		this.imageView = imageView;
		this.size = size;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl)
	{
		// A null drawable leaves the placeholder visible and the image view unchanged.
		if(imageDrawable != null)
		{
			Bitmap img = BitmapUtils.toBitmap(imageDrawable);
			layout.setVisibility(View.GONE);
			// Scales to size wide with the height from scaleHeight, then rounds the corners with
			// radius 10 on both axes at those same dimensions.
			imageView.setImageBitmap(BitmapUtils.roundCorners(BitmapUtils.scaleBitmap(img, size, InfoDetailTemplateBaseActivity.scaleHeight(activity, img, size)), size, InfoDetailTemplateBaseActivity.scaleHeight(activity, img, size), 10.00f, 10.00f));
		}
	}
}
