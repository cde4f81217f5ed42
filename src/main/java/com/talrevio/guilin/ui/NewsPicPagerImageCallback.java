/*
 * Applies a downloaded picture, scaled to the screen width, to the pager page it was requested
 * for; the image view is taken by stored position from the adapter's images array, not by URL.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class NewsPicPagerImageCallback implements ImageLoadListener {
    final NewsPicPagerAdapter adapter;
    private final int position;
    
    NewsPicPagerImageCallback(NewsPicPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}


    public void onImageLoaded(Drawable drawable, String imageUrl) {
        if (drawable != null) {
            if (drawable != null) {
                ImageView imageViewByTag = adapter.images[position];
                if (imageViewByTag != null) {
                	imageViewByTag.setImageBitmap(adapter.scaleDrawableToScreen(drawable));
                }
            }
        }
    }
}
