/*
 * Loads the cached home city info into activity.cityJson and, on success, applies it through the
 * same applyCityInfo call as IndexPrimaryLoader.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexSecondaryLoader extends AsyncProgressListener {

	final IndexActivity activity;

	IndexSecondaryLoader(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.cityJson = AppService.getInstance(
				activity.activityContext).getCachedHomeInfo();
	}

	@Override
	public void onProgressSuccess() {
		activity.applyCityInfo();
	}

}
