/*
 * Sets the order screen's success flag to true first, then finishes the activity, when the dialog
 * button is pressed.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;

class OrderSuccessExitListener implements DialogInterface.OnClickListener
{
	final OrderSuccessActivity activity;
	
	OrderSuccessExitListener(OrderSuccessActivity inActivity)
	{
		this.activity = inActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.success = true;
		activity.finish();
	}
}
