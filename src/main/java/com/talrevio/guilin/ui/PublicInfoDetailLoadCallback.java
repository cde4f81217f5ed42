/*
 * Loads one public info article in the background. execute fetches it by infoId, passed as a
 * string, into the activity's info field, and onSuccess calls showInfo to display it. onError only
 * prints the stack trace, so showInfo is not called after a failure.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.PublicInfoRepository;
import com.talrevio.guilin.utility.CodedException;

class PublicInfoDetailLoadCallback implements TaskCallback {
	final PublicInfoDetailActivity activity;
	
	PublicInfoDetailLoadCallback(PublicInfoDetailActivity paramPublicInfoDetailActivity) {
		activity = paramPublicInfoDetailActivity;
	}

	@Override
	public void execute() throws CodedException {
		activity.info = PublicInfoRepository.getInstance(activity.parentContext)
				.getPublicInfo(String.valueOf(activity.infoId));
	}

	@Override
	public void onError(CodedException exception) {
		exception.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.showInfo();
	}

}
