/*
 * This dialog button handler removes the last entry from the activity's numbers string and shows
 * the shortened string in the mobile input.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * [取消]: drops the number just picked, the last one in the comma-separated list.
 */
class AddNumberNeutralListener implements DialogInterface.OnClickListener
{
	final TrafficDelayInfoActivity activity;

	AddNumberNeutralListener(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// For example, "a,b,c" becomes "a,b", and a string with no comma, such as a single number,
		// becomes empty.
		int index = activity.numbers.lastIndexOf(",");
		activity.numbers = index < 0 ? "" : activity.numbers.substring(0, index);
		activity.mobileInput.setText(activity.numbers);
	}
}
