/*
 * This dialog button handler copies the activity's accumulated numbers string into its mobile
 * input field and leaves the string itself unchanged.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * [确定]: ends picking and puts the collected numbers into the input field.
 */
class AddNumberNegativeListener implements DialogInterface.OnClickListener
{
	final TrafficDelayInfoActivity activity;

	AddNumberNegativeListener(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.mobileInput.setText(activity.numbers);
	}
}
