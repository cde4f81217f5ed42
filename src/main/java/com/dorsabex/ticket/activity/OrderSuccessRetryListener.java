/*
 * Restarts payment on the order screen by calling startPayment when the dialog button is pressed;
 * the dialog itself is not dismissed here.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;

class OrderSuccessRetryListener implements DialogInterface.OnClickListener
{
	final OrderSuccessActivity activity;
	
	OrderSuccessRetryListener(OrderSuccessActivity inActivity)
	{
		this.activity = inActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.startPayment();
	}
}
