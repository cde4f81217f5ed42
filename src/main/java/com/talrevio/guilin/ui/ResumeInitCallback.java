/*
 * Runs as a TaskCallback each time the order screen resumes: execute reloads the signed-in user
 * into the activity, and onSuccess copies that user's mobile number into the phone field.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Reloads the current user on every resume, so a login made meanwhile shows its phone number as
 * the order phone. The chosen dates and rooms are left as they are.
 */
class ResumeInitCallback implements TaskCallback {
	final SetHotelOrderActivity activity;

	ResumeInitCallback(SetHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.userProfile = UserAccountManager.getInstance(activity.context)
				.getCurrentUser();
	}

	@Override
	public void onError(CodedException exception) {

	}

	@Override
	public void onSuccess() {
		// A null user, such as when nobody is logged in, leaves whatever the phone field already
		// holds.
		if (activity.userProfile != null) {
			activity.telNumView.setText(activity.userProfile.getMobileNo());
		}
	}
}
