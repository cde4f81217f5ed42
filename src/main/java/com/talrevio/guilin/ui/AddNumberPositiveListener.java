/*
 * This dialog button handler shows the collected numbers in the mobile input and then asks the
 * activity to open the contact picker again.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * [继续]: keeps the number just picked and opens the contact picker for another.
 */
class AddNumberPositiveListener implements DialogInterface.OnClickListener
{
	final TrafficDelayInfoActivity activity;

	AddNumberPositiveListener(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.mobileInput.setText(activity.numbers);
		activity.pickContact();
	}
}
