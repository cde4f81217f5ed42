/*
 * Callback that receives a loaded drawable together with the URL it was requested for.
 */
package com.talrevio.guilin.utility;

import android.graphics.drawable.Drawable;

public interface ImageLoadListener {

	public void onImageLoaded(Drawable drawable, String imageUrl);
}
