/*
 * Binds a click to the activity's ticket-type picker; one instance is needed per target view,
 * since the target is fixed at construction and the clicked view is ignored.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

/**
 * Same forwarding as SubmitOrderSelectClickListener: showTicketTypePicker with the stored view.
 */
class SubmitOrderOptionClickListener implements View.OnClickListener
{
	final SubmitOrderActivity activity;
	private final View view;
	
	SubmitOrderOptionClickListener(SubmitOrderActivity inActivity, View inView)
	{
		this.activity = inActivity;
		this.view = inView;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showTicketTypePicker(this.view);
	}
}
