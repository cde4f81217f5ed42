/*
 * Hands an image that finished loading to whichever ImageView under the parent currently has the
 * image URL as its tag.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class TaggedImageCallback implements ImageLoadListener {

    private final ViewGroup parent;

    TaggedImageCallback(ViewGroup parent) {
        this.parent = parent;
    }

    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageDrawable != null) {
            // If no view holds that tag anymore, for example because its row was reused, the image
            // is dropped.
            ImageView imageView = (ImageView) parent.findViewWithTag(imageUrl);
            if (imageView != null) {
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }
}
