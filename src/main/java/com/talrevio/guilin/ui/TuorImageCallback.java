/*
 * Delivers a loaded logo to whichever ImageView in the list carries the logo URL as its tag at
 * that moment. A row recycled for another item therefore does not get this image.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class TuorImageCallback implements ImageLoadListener {

	final TuorListAdapter adapter;
	private final ViewGroup parent;

	TuorImageCallback(TuorListAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	public void onImageLoaded(Drawable image, String logoURI) {
		if (image != null) {
			ImageView logoView = (ImageView) parent
					.findViewWithTag(logoURI);
			if (logoView != null) {
				logoView.setImageDrawable(image);
			}
		}
	}
}
