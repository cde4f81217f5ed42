/*
 * Shows a loaded image in the viewer activity and resizes the view to the image's intrinsic size.
 * It hides the progress view whether the load worked or not.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * {@link ImageLoadListener}，用于图片加载完成后更新界面并按图片尺寸调整。
 * 
 */
class ImageViewerSizeCallback implements ImageLoadListener {

	final ImageViewerActivity activity;

	/**
	 * 
	 * @param a
	 *            所属业务逻辑
	 */
	ImageViewerSizeCallback(final ImageViewerActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onImageLoaded(Drawable result, final String url) {
		if (result != null) {
			activity.imageView.setImageDrawable(result);
			// The size is read back from the drawable now set on the view, which is the same
			// object as result.
			activity.adjustImageSize(activity.imageView.getDrawable().getIntrinsicWidth(), activity.imageView.getDrawable().getIntrinsicHeight());
		}
		// Runs even when result is null, so a failed load still clears the progress indicator.
		activity.progressView.setVisibility(View.GONE);

	}

}
