/*
 * Closes the order submission screen when any button of its dialog is pressed, with no other state
 * change.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;

class SubmitOrderFinishListener implements DialogInterface.OnClickListener
{
	final SubmitOrderActivity activity;
	
    SubmitOrderFinishListener(SubmitOrderActivity inActivity) 
    {
		activity = inActivity;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
