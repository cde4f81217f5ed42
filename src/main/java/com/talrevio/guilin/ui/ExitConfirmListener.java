/*
 * Exit confirmation: calls initBackgroundService on MainTabActivity, marks the activity as
 * exiting, then finishes it.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * "确定" of the exit dialog: stops the background locating and closes the tabs, and with them the
 * app.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainTabActivity activity;

	ExitConfirmListener(MainTabActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.initBackgroundService();
		// Set before finish, so it is already true when the activity starts shutting down.
		activity.exiting = true;
		activity.finish();
	}
}
