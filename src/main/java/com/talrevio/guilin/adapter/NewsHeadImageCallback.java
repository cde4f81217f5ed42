/*
 * Shows a news page's header picture once it has loaded, scaled to the given width, with the
 * height chosen by NewsPagerAdapter.scaleHeight to keep the aspect ratio.
 */
package com.talrevio.guilin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class NewsHeadImageCallback implements ImageLoadListener {
    final NewsPagerAdapter owner;
    private final View view;
    private final int width;

    NewsHeadImageCallback(NewsPagerAdapter owner, View view, int width) {
        this.owner = owner;
        this.view = view;
        this.width = width;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageDrawable != null) {
            ImageView img = (ImageView) this.view.findViewWithTag(imageUrl);
            if (img != null) {
                Bitmap bitmap = BitmapUtils.toBitmap(imageDrawable);
                // For example, width 1080 and a 540 × 300 bitmap give a height of 1080 / 540 × 300
                // = 600 px.
                img.setImageBitmap(BitmapUtils.scaleToSize(bitmap, this.width, this.owner.scaleHeight(bitmap, this.width)));
            }
        }
    }
}
