/*
 * Closes the login activity when any button of the dialog it is attached to is pressed.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;

class LoginFinishListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	
    LoginFinishListener(LoginActivity inActivity) 
    {
		activity = inActivity;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
