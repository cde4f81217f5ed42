/*
 * Dialog button listener that sends the user to LoginActivity from the share screen that owns
 * ShareLoginCheckTask.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareSoftwareLoginRedirectListener implements
		DialogInterface.OnClickListener {

	final ShareLoginCheckTask parent;

	ShareSoftwareLoginRedirectListener(ShareLoginCheckTask shareLoginCheckTask) {
		parent = shareLoginCheckTask;
	}

	/**
	 * Opens the login screen without finishing the share activity.
	 */
	public void onClick(DialogInterface dialog, int which) {
		// The Intent is started from the owning activity, so no new-task flag is needed even
		// though it is built on appContext.
		Intent intent = new Intent(parent.parent.appContext,
				LoginActivity.class);
		parent.parent.startActivity(intent);
	}
}
