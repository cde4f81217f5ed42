/*
 * Passes the drawable in a message's obj, with the URL it was created for, to an
 * ImageLoadListener. This runs on the looper of the thread that constructed the handler.
 */
package com.talrevio.guilin.utility;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {

	private final ImageLoadListener callback;

	private final String url;

	final AsyncImageLoader loader;

	DrawableHandler(AsyncImageLoader _loader, final ImageLoadListener _callback,
			String _url) {
		loader = _loader;
		callback = _callback;
		url = _url;
	}

	public void handleMessage(Message message) {
		callback.onImageLoaded((Drawable) message.obj, url);
	}
};
