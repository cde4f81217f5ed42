/*
 * Puts a loaded image into the view at one fixed index of the activity's imageViews list. Each
 * instance is bound to one position, and a null drawable leaves that view unchanged.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class ScenicInfoDetailImageCallback implements ImageLoadListener {
	final ScenicInfoDetailActivity activity;
	private final int position;
	
	ScenicInfoDetailImageCallback(ScenicInfoDetailActivity paramScenicInfoDetailActivity, int position) {
		activity = paramScenicInfoDetailActivity;
		this.position = position;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
		}
	}

}
