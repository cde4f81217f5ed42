/*
 * Loads the detail record for the activity's infoId through OpenDetailService into activity.info,
 * then calls showDetail on success.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OpenDetailService;
import com.talrevio.guilin.utility.CodedException;

class NewOpenDetailLoadCallback implements TaskCallback {
	final NewOpenDetailActivity activity;

	NewOpenDetailLoadCallback(NewOpenDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.info = OpenDetailService.getInstance(activity.context)
				.getDetail(String.valueOf(activity.infoId));
	}

	@Override
	public void onError(CodedException e) {
		// Only the stack trace is printed; showDetail is not called from here.
		e.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.showDetail();
	}
}
