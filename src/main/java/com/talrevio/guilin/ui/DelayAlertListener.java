/*
 * Dialog listener that finishes TrafficDelayInfoActivity for any button pressed and ignores which
 * one it was.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Closes the delay screen after the "nothing found" alert.
 */
class DelayAlertListener implements DialogInterface.OnClickListener
{
	final TrafficDelayInfoActivity activity;

	DelayAlertListener(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
