/*
 * Fetches software update info in the background. On success it creates an AppUpdater from that
 * info and calls checkUpdate(true) on it.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.AppUpdater;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexShareLoader extends AsyncProgressListener {

	final IndexActivity activity;

	IndexShareLoader(IndexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.softUpdateInfo = AppService.getInstance(activity.activityContext)
				.getSoftUpdateInfo();
	}

	@Override
	public void onProgressSuccess() {
		// A null result means there is nothing to check, and no AppUpdater is created.
		if (activity.softUpdateInfo != null) {
			activity.appUpdater = new AppUpdater(activity.activityContext,
					activity.groupContext, activity.softUpdateInfo);
			activity.appUpdater.checkUpdate(true);
		}

	}

}
