/*
 * Background job for AsyncImageLoader that loads one URL and records the result in the loader's
 * shared soft-reference cache. It then posts the drawable to the handler as message 0.
 */
package com.talrevio.guilin.utility;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

class ImageLoadTask implements Runnable {
	
	private final String url;
    
	private final Handler handler;
	
	final AsyncImageLoader loader;
    
    ImageLoadTask(AsyncImageLoader _loader, String imageUrl, Handler resultHandler) {
    	super();
    	loader = _loader;
        url = imageUrl;
        handler = resultHandler;
    }
    
	public void run() {
	    try {
			Drawable drawable = loader.loadDrawable(url);
		
	        // Once 150 puts have been counted, the whole map is emptied rather than single
	        // entries; repeated URLs add to the count too.
	        if (loader.cacheSize >= 150) {
	        	AppLogger.info("clear imageLoader cache.");
	            loader.cache.clear();
	            loader.cache.entrySet();
	            loader.cacheSize = 0;
	        }

	        loader.cache.put(url, new SoftReference(drawable));
	        loader.cacheSize += 1;
	        this.handler.sendMessage(handler.obtainMessage(0, drawable));
	    } catch (Exception e) {
	    	AppLogger.errorWithException("AsyncImageLoader submit error", e);
	    }
	    
	}
};
