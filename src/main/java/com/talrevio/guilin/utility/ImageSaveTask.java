/*
 * Background job that asks BitmapUtils to store a URL's image locally; it logs any exception
 * instead of passing it on.
 */
package com.talrevio.guilin.utility;

class ImageSaveTask implements Runnable {

	private final String url;
    
	final AsyncImageLoader loader;
    
	ImageSaveTask(AsyncImageLoader _loader, String imageUrl) {
		super();
		loader = _loader;
		url = imageUrl;
    }
    
	public void run() {
	    try {
	    	BitmapUtils.saveImageFromNet(url);
	    } catch (Exception e) {
	    	AppLogger.errorWithException("saveImageFromNet   error", e);
	    }
	}
};
