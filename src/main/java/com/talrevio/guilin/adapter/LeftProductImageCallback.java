/*
 * Applies a downloaded image to the left product of a ProductGalleryAdapter row, cropped to the
 * width and height the adapter computed for that row.
 */
package com.talrevio.guilin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class LeftProductImageCallback implements ImageLoadListener {
    final ProductGalleryAdapter owner;
    private final ViewGroup container;
    private final int width;
    private final int height;

    LeftProductImageCallback(ProductGalleryAdapter owner, ViewGroup container, int width, int height) {
        this.owner = owner;
        this.container = container;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageDrawable != null) {
            // The lookup runs by URL across the whole container, so if the row was reused for
            // another product, no ImageView carries this URL any more and the late image is
            // dropped.
            ImageView img = (ImageView) container.findViewWithTag(imageUrl);
            if (img != null) {
                Bitmap bitmap = BitmapUtils.toBitmap(imageDrawable);
                img.setImageBitmap(BitmapUtils.cropToSize(bitmap, this.width, this.height));
            }
        }
    }
}
