/*
 * Fetches the home city info from the server into activity.cityJson and, on success, lets the
 * activity apply it.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexPrimaryLoader extends AsyncProgressListener {

	final IndexActivity activity;

	IndexPrimaryLoader(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.cityJson = AppService.getInstance(
				activity.activityContext).fetchHomeInfo();
	}

	/**
	 * Empty override, so a failed fetch gets no reaction here and applyCityInfo is not called from
	 * this listener.
	 */
	@Override
	public void onProgressFailed(Exception ex) {

	}

	@Override
	public void onProgressSuccess() {
		activity.applyCityInfo();
	}

}
