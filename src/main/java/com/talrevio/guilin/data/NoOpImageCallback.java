/*
 * An image load listener for IconLoader.preloadIcons that does nothing when an image arrives; it
 * holds its IconLoader but never reads it.
 */
package com.talrevio.guilin.data;

import android.graphics.drawable.Drawable;

import com.talrevio.guilin.utility.ImageLoadListener;

class NoOpImageCallback implements ImageLoadListener
{
	final IconLoader owner;
	
	NoOpImageCallback(IconLoader iconLoader)
	{
		owner = iconLoader;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url)
	{
	}
}
