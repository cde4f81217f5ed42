/*
 * Puts a loaded image into the ImageView at a fixed index of the detail activity's imageViews
 * list. A null result is ignored.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * {@link ImageLoadListener}，加载指定图片后更新界面。
 * 
 * 
 */
class InfoDetailImageCallback implements ImageLoadListener {

	final InfoDetailActivity activity;

	/**
	 * Position in activity.imageViews; it must be a valid index when the image arrives.
	 */
	private final int index;

	/**
	 * 
	 * @param a
	 *            所属业务逻辑
	 * @param i
	 *            图片索引
	 */
	InfoDetailImageCallback(final InfoDetailActivity a, final int i) {
		super();
		activity = a;
		index = i;
	}

	@Override
	public void onImageLoaded(Drawable result, final String url) {
		if (result != null) {
			((ImageView) activity.imageViews.get(index)).setImageDrawable(result);
		}
	}

}
