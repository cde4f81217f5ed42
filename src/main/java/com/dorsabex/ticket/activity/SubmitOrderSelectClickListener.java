package com.dorsabex.ticket.activity;

import android.view.View;

/**
 * Passes the stored view, not the clicked view, to showTicketTypePicker.
 */
class SubmitOrderSelectClickListener implements View.OnClickListener
{
	final SubmitOrderActivity activity;
	private final View view;
	
	SubmitOrderSelectClickListener(SubmitOrderActivity inActivity, View inView)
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
