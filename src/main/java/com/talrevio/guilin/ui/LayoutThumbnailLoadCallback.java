/*
 * Image callback that, once a drawable arrives, makes the enclosing layout visible and puts a
 * resized bitmap of the image into the image view. A null drawable changes nothing, so the layout
 * keeps its earlier visibility.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class LayoutThumbnailLoadCallback implements ImageLoadListener {
	
	private final LinearLayout layout;
	private final ImageView imageView;
	private final int size;
	
	LayoutThumbnailLoadCallback(
			InfoDetailTemplateBaseActivity activity, LinearLayout layout, ImageView imageView, int size) {
		this.activity = activity;
		this.layout = layout;
		this.imageView = imageView;
		this.size = size;
	}
	final InfoDetailTemplateBaseActivity activity;

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		if (imageDrawable != null) {
			layout.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtils.drawableToBitmap(imageDrawable);
			// Height is half the width: size 200 gives a 200 by 100 bitmap, and the double math
			// truncates, so size 201 also gives a height of 100.
			imageView.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, size, (int)(1.0 * size / 2)));
		}
	}
}
