/*
 * Finishes the order screen on a dialog click without touching its success flag, unlike
 * OrderSuccessExitListener.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;

class OrderSuccessFinishListener implements DialogInterface.OnClickListener
{
	final OrderSuccessActivity activity;
	
	OrderSuccessFinishListener(OrderSuccessActivity inActivity)
	{
		this.activity = inActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
