/*
 * Holds a gallery item's nested ListView, stored as the item's tag by GalleryAdapter.
 */
package com.talrevio.guilin.adapter;

import android.widget.ListView;

public class GalleryViewHolder {
    final GalleryAdapter owner;

    ListView listView;

    protected GalleryViewHolder(GalleryAdapter owner) {
        this.owner = owner;
    }
}
