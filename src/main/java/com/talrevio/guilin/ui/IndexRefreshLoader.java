/*
 * Refreshes news types and class info from the server in the background. Nothing is stored on the
 * activity and no success handler is overridden.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.ClassInfoRepository;
import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexRefreshLoader extends AsyncProgressListener {

	final IndexActivity activity;

	IndexRefreshLoader(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		// News is fetched first; if it throws, the class-info fetch is skipped.
		NewsRepository.getInstance(activity.activityContext)
				.fetchNewsTypeAndInfo(1, 15);
		ClassInfoRepository.getInstance(activity.activityContext).fetchFromServer();
	}

}
