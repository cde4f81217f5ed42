/*
 * Delivers an asynchronously loaded thumbnail to the list row whose icon carries the same URL as
 * its tag, searching the parent list so that rows now tagged with other URLs are left alone; null
 * drawables are ignored.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class NewsListIconCallback implements ImageLoadListener {
    final NewsListAdapter adapter;
	private final ViewGroup parent;
    
    NewsListIconCallback(NewsListAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}


    public void onImageLoaded(Drawable drawable, String imageUrl) {
        if (drawable != null) {
            ImageView imageViewByTag = (ImageView) parent.findViewWithTag(imageUrl);
            if (imageViewByTag != null) {
            	imageViewByTag.setImageDrawable(drawable);
            }
        }
    }
}
