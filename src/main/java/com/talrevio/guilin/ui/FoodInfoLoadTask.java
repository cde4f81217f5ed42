/*
 * Fetches the detail record for the activity's info id through OpenDetailService, stores it on the
 * activity and redraws the view; errors are only printed.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class FoodInfoLoadTask implements TaskCallback {
	final FoodInfoDetailActivity activity;
	
	FoodInfoLoadTask (FoodInfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() throws CodedException {
		// The info id is passed as its decimal string.
		activity.detail = com.talrevio.guilin.data.OpenDetailService.getInstance(activity.dialogContext).getDetail(
		        String.valueOf(activity.infoId));
	}

	@Override
	public void onError(CodedException exception) {
		exception.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.refreshView();
	}

}
