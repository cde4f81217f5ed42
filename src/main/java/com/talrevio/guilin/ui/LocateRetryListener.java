/*
 * Dialog click listener that calls FriendLocActivity.requestLocation for whichever button it is
 * attached to, ignoring which.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * [重试] of the missing-coordinates dialog: runs the location step again.
 */
class LocateRetryListener implements DialogInterface.OnClickListener
{
	final FriendLocActivity activity;

	LocateRetryListener(FriendLocActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.requestLocation();
	}
}
