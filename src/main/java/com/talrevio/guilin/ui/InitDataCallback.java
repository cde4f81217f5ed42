/*
 * Runs as a task callback for SetHotelOrderActivity: execute fills the activity's dateList and
 * userProfile, and onSuccess reads both back after refreshOrder. The callback holds no state of
 * its own, so onSuccess depends on execute having stored its results in the activity first.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the room's day prices into dateList and the current user, then rebuilds the order form
 * from the first bookable day.
 */
class InitDataCallback implements TaskCallback {
	final SetHotelOrderActivity activity;

	InitDataCallback(SetHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// roomId must be set on the activity before the task runs, because it selects which room's
		// prices are fetched.
		activity.dateList = DateIndexFinder.getInstance(activity.context)
				.getRoomPrices(activity.roomId);
		activity.userProfile = UserAccountManager.getInstance(activity.context)
				.getCurrentUser();
	}

	@Override
	public void onError(CodedException exception) {

	}

	@Override
	public void onSuccess() {
		activity.refreshOrder();
		// refreshOrder clears the order phone; the logged-in user's number is shown again.
		if (activity.userProfile != null) {
			activity.telNumView.setText(activity.userProfile.getMobileNo());
		}
	}
}
