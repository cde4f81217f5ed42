package com.dorsabex.ticket.activity;

import android.view.View;

/**
 * Forwards a click to removePassenger with the view captured at construction, not the clicked
 * one.
 */
class SubmitOrderFieldClickListener implements View.OnClickListener
{
	final SubmitOrderActivity activity;
	private final View view;
	
	SubmitOrderFieldClickListener(SubmitOrderActivity inActivity, View v)
	{
		this.activity = inActivity;
		this.view = v;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.removePassenger(this.view);
	}
}
