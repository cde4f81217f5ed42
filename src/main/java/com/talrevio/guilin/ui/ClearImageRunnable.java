/*
 * Runs on the activity's handler and resets the photo. It drops the photo, hides its preview and
 * gives the content editor 5dp padding on every side.
 */
package com.talrevio.guilin.ui;

import android.util.DisplayMetrics;
import android.view.View;

class ClearImageRunnable
        implements Runnable {
	final ClearImageClickListener parent;

	ClearImageRunnable(ClearImageClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.activity.photo = null;
		this.parent.activity.picReview.setVisibility(View.GONE);
		DisplayMetrics dm = this.parent.activity.context.getResources()
				.getDisplayMetrics();
		// Each side is 5dp times density, cut to int. For example, density 1.5 gives 7.5, which
		// becomes 7 pixels.
		this.parent.activity.contentEdit.setPadding((int) (5.0F * dm.density),
				(int) (5.0F * dm.density), (int) (5.0F * dm.density),
				(int) (5.0F * dm.density));
	}
}
