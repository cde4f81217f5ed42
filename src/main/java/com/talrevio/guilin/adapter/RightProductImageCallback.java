/*
 * Applies a downloaded image to the right product of a ProductGalleryAdapter row, cropped to the
 * slot size the adapter computed.
 */
package com.talrevio.guilin.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.ImageLoadListener;

class RightProductImageCallback implements ImageLoadListener {
    final ProductGalleryAdapter owner;
    private final ViewGroup container;
    private final int width;
    private final int height;

    RightProductImageCallback(ProductGalleryAdapter owner, ViewGroup container, int width, int height) {
        this.owner = owner;
        this.container = container;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageDrawable != null) {
            // Searching the container by URL finds only an ImageView still tagged with this
            // product's image. If the row now shows another product, nothing matches and the image
            // is discarded; a null drawable is skipped as well.
            ImageView img = (ImageView) container.findViewWithTag(imageUrl);
            if (img != null) {
                Bitmap bitmap = BitmapUtils.toBitmap(imageDrawable);
                img.setImageBitmap(BitmapUtils.cropToSize(bitmap, this.width, this.height));
            }
        }
    }
}
