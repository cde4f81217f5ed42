/*
 * Loads cached news info types into activity.infoTypeArray and, on success, has the activity build
 * its type buttons from them.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexTotalLoader extends AsyncProgressListener {

	final IndexActivity activity;

	IndexTotalLoader(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.infoTypeArray = NewsRepository
				.getInstance(activity.activityContext)
				.getCachedHomeInfo();
	}

	@Override
	public void onProgressSuccess() {
		activity.buildInfoTypeButtons();
	}

}
