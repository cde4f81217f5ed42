/*
 * Dialog click listener for TrafficDelayInfoActivity that starts LoginActivity with a plain intent
 * carrying no extras, whichever button was pressed.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the login screen; the delay screen stays beneath it.
 */
class LoginPromptListener implements DialogInterface.OnClickListener
{
	final TrafficDelayInfoActivity activity;

	LoginPromptListener(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(activity.activityContext, LoginActivity.class);
		activity.startActivity(intent);
	}
}
