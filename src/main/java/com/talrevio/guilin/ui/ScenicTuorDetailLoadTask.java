/*
 * Fetches the tour info detail for the activity's infoId and stores it in activity.detail. On
 * success the activity redraws; an error only prints its stack trace.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.service.TuorInfoRepository;
import com.talrevio.guilin.utility.CodedException;

class ScenicTuorDetailLoadTask implements TaskCallback {

	final ScenicTuorInfoDetailActivity activity;

	ScenicTuorDetailLoadTask(ScenicTuorInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// infoId is passed in its decimal string form, the type getInfoDetail takes.
		activity.detail = TuorInfoRepository.getInstance(
				activity.appContext).getInfoDetail(String.valueOf(activity.infoId));
	}

	@Override
	public void onSuccess() {
		activity.refreshView();

	}

	@Override
	public void onError(CodedException e) {
		e.printStackTrace();
	}
}
