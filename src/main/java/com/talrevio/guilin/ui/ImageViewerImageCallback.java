/*
 * Shows a loaded image in the viewer activity's imageView. A null result leaves the current image
 * in place.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;

import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * {@link ImageLoadListener}，用于图片加载完成后更新界面。
 * 
 */
class ImageViewerImageCallback implements ImageLoadListener {

	final ImageViewerActivity activity;

	/**
	 * 
	 * @param a
	 *            所属业务逻辑
	 */
	ImageViewerImageCallback(final ImageViewerActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onImageLoaded(Drawable result, final String url) {
		if (result != null) {
			activity.imageView.setImageDrawable(result);
		}
	}


}
