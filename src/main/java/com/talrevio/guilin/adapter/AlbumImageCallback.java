/*
 * Receives a finished image load for the album list and shows it in the image view inside parent
 * whose tag equals the image URL. Looking the view up by tag means that a row recycled for another
 * URL no longer matches. A late image then changes nothing rather than landing in the wrong row.
 */
package com.talrevio.guilin.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class AlbumImageCallback implements ImageLoadListener {
	
	final UserShopAlbumAdapter owner;
	
	private final ViewGroup parent;
	
	AlbumImageCallback(UserShopAlbumAdapter owner, ViewGroup parent) {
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
