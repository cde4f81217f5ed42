/*
 * Loads drawables by URL on a pool of five threads and keeps soft references in a map, so the
 * memory can be reclaimed. getDrawable either returns a cached drawable at once or queues an
 * ImageLoadTask. That task calls loadDrawable, fills the cache and posts the result through a
 * DrawableHandler to the listener. loadDrawable tries a locally stored bitmap first; after a
 * network load it queues an ImageSaveTask to store the image.
 */
package com.talrevio.guilin.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

	private ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Shared with ImageLoadTask, which writes to it from pool threads and empties it once
	 * cacheSize reaches 150.
	 */
	Map cache = new HashMap();

	int cacheSize = 0;

	protected Drawable loadDrawable(String url) {
		Drawable drawable = null;
		try {
			// 先查看缓存帐
			Bitmap bitmap = BitmapUtils.loadLocalBitmap(url);
			if (bitmap != null) {
				AppLogger.debug("loadImageFormLocal:" + url);
				drawable = new BitmapDrawable(bitmap);
			} else {
				AppLogger.debug("loadImageFormUrl:" + url);
				// 加载url
				drawable = Drawable.createFromStream(new URL(url).openStream(), "src");
				// 更新缓存
				if (drawable != null) {
					executor.submit(new ImageSaveTask(this, url));
				}
			}
		} catch (Exception e) {
			AppLogger.errorWithException("loadImageFromUrl error", e);
			drawable = Drawable.createFromStream(null, "src");
		}

		return drawable;
	}

	public Drawable getDrawable(final String url, final ImageLoadListener callback) {
		if (cache.containsKey(url)) {
			SoftReference softReference = (SoftReference) cache.get(url);
			// A cleared soft reference counts as a miss, so the image is loaded again.
			if (softReference.get() != null) {
				return (Drawable) softReference.get();
			}
		}
		final DrawableHandler handler = new DrawableHandler(this, callback, url);

		executor.submit(new ImageLoadTask(this, url, handler));
		// null means the drawable will arrive later through the callback.
		return null;
	}
}
