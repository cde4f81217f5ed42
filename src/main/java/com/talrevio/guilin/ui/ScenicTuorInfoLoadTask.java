/*
 * Fetches the scenic detail for the activity's scenicId and stores it in activity.detail. On
 * success the activity redraws; a failure only prints the stack trace.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ScenicRepository;
import com.talrevio.guilin.utility.CodedException;

class ScenicTuorInfoLoadTask implements TaskCallback {

	final ScenicTuorInfoActivity activity;

	ScenicTuorInfoLoadTask(ScenicTuorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// scenicId is passed in its decimal string form.
		activity.detail = ScenicRepository.getInstance(activity.appContext)
				.getScenicDetail(String.valueOf(activity.scenicId));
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
