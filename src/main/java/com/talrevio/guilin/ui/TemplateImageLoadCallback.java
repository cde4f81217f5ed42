/*
 * Image-load callback for a template header. When a picture arrives it shows the image view,
 * changes the title color and the surrounding layout's background and padding, then shows the
 * picture scaled to fixed dimensions with rounded corners.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;
import com.talrevio.nanning.R;

class TemplateImageLoadCallback implements ImageLoadListener
{
	final InfoDetailTemplateBaseActivity activity;
	private final ImageView imageView;
	private final TextView titleView;
	private final RelativeLayout layout;
	/**
	 * Screen metrics whose density converts the dp padding into pixels.
	 */
	private final DisplayMetrics metrics;
	private final int width;
	private final int height;

	TemplateImageLoadCallback(
		InfoDetailTemplateBaseActivity activity, ImageView imageView,
		TextView titleView, RelativeLayout layout, DisplayMetrics metrics,
		int width, int height)
	{
		this.activity = activity;
		this.imageView = imageView;
		this.titleView = titleView;
		this.layout = layout;
		this.metrics = metrics;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl)
	{
		// With a null drawable the header keeps its plain style and the image view stays as it
		// was.
		if(imageDrawable != null)
		{
			imageView.setVisibility(View.VISIBLE);
			titleView.setTextColor(
				activity.context.getResources().getColor(R.color.info_detail_template_title_text_color));
			layout.setBackgroundDrawable(
				activity.context.getResources().getDrawable(R.drawable.stroke_02));
			// Padding is 20, 15, 20 and 5 dp; at density 2.0 that is 40, 30, 40 and 10 pixels.
			layout.setPadding(
				(int)(20 * metrics.density),
				(int)(15 * metrics.density),
				(int)(20 * metrics.density),
				(int)(5 * metrics.density));
				
			Bitmap img = BitmapUtils.toBitmap(imageDrawable);
			imageView.setImageBitmap(
				BitmapUtils.roundCorners(
					BitmapUtils.scaleBitmap(img, width,height),
					width, height, 10.00f, 10.00f));
		}
	}
}
