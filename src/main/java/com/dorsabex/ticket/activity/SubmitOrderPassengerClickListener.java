/*
 * Opens the seat type picker for the view given at construction; the clicked view passed to
 * onClick is ignored.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SubmitOrderPassengerClickListener implements View.OnClickListener
{
	final SubmitOrderActivity activity;
	private final View view;
	
	SubmitOrderPassengerClickListener(SubmitOrderActivity inActivity, View inView)
	{
		this.activity = inActivity;
		this.view = inView;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showSeatTypePicker(this.view);
	}
}
