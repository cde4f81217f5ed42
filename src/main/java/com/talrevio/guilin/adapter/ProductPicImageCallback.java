/*
 * Receives a finished image load for the picture list and finds the image view inside parent
 * tagged with the loaded name. It shows the image converted to a bitmap and scaled to the width
 * fixed when the callback was created.
 */
package com.talrevio.guilin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class ProductPicImageCallback implements ImageLoadListener {
	
	final ProductPicAdapter owner;
	
	private final ViewGroup parent;
	
	/**
	 * This is the width computed in ProductPicAdapter.getView, so late images get the same size as
	 * images shown at once.
	 */
	private final int width;
	
	ProductPicImageCallback(ProductPicAdapter owner,ViewGroup parent,int width) {
		this.owner = owner;
		this.parent = parent;
		this.width = width;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageDrawable != null) {
            ImageView imageView = (ImageView) parent.findViewWithTag(imageUrl);
            if (imageView != null) {
            	Bitmap bp = BitmapUtils.drawableToBitmap(imageDrawable);
            	imageView.setImageBitmap(BitmapUtils.scaleBitmap(bp, width, BitmapUtils.getScaledHeight(bp, width)));
            }
        }
    }

}
