/*
 * Receives a finished image load for the product detail list and sets it on the image view inside
 * parent whose tag equals the URL. Nothing changes when the drawable is null, or when no view
 * still carries that URL because its row was recycled for another product.
 */
package com.talrevio.guilin.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class ProductInfoImageCallback implements ImageLoadListener {
	
	final ProductInfoAdapter owner;
	
	private final ViewGroup parent;
	
	ProductInfoImageCallback(ProductInfoAdapter owner, ViewGroup parent) {
		this.owner = owner;
		this.parent = parent;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageDrawable != null) {
            ImageView imageView = (ImageView) parent.findViewWithTag(imageUrl);
            if (imageView != null) {
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }

}
