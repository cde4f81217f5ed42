/*
 * Receives a loaded album image and places it on whichever ImageView under the parent is currently
 * tagged with that URL.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class AlbumImageCallback implements ImageLoadListener {
	final AlbumAdapter adapter;
	private final ViewGroup parent;

	AlbumImageCallback(AlbumAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// A null drawable, or no view with that tag (the row scrolled away or was rebound), leaves
		// the screen unchanged.
		if (drawable != null) {
			ImageView img = (ImageView) parent.findViewWithTag(url);
			if (img != null)
				img.setImageDrawable(drawable);
		}
	}
}
