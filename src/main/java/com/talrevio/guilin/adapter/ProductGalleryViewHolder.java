/*
 * Caches the views of one product gallery row, a container, name and image for each of the left
 * and right product, so that reusing the row skips findViewById.
 */
package com.talrevio.guilin.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductGalleryViewHolder {
    LinearLayout leftItem;
    LinearLayout rightItem;
    TextView leftTitle;
    TextView rightTitle;
    ImageView leftImage;
    ImageView rightImage;

    final ProductGalleryAdapter owner;

    protected ProductGalleryViewHolder(ProductGalleryAdapter owner) {
        this.owner = owner;
    }
}
