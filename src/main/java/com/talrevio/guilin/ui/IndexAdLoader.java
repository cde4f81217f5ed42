/*
 * Loads the home-page ads. onProgress parses the server's ad list into activity.infoList.
 * onProgressSuccess binds an AdGalleryAdapter to the gallery only when ads exist, and always
 * rebuilds the indicator dots.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.HomeAdManager;
import com.talrevio.guilin.model.AdModuleItem;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexAdLoader extends AsyncProgressListener {

	final IndexActivity activity;

	IndexAdLoader(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.infoList =
				AdModuleItem.parseList(HomeAdManager.getInstance(
						activity.activityContext).getHomeAds());
	}

	@Override
	public void onProgressSuccess() {
		if (activity.infoList.size() > 0) {
			activity.adGalleryAdapter = new AdGalleryAdapter(activity.activityContext,
					activity.infoList);
			activity.adGallery.setAdapter(activity.adGalleryAdapter);
			// Starts near the middle of the Integer.MAX_VALUE range so the user can scroll far
			// either way; with 2 ads, 0x3fffffff % 2 = 1 shows ad 1 first.
			activity.adGallery.setSelection(0x3fffffff);
		}
		activity.addAdDots();
	}

}
