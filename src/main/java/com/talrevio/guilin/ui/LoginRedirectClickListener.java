/*
 * Opens the login screen from the comment screen when the dialog button this listener is attached
 * to is tapped.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener

{

	final CommentActivity activity;

	LoginRedirectClickListener(CommentActivity commentactivity)
    {
        super();
        activity = commentactivity;
    }

	/**
	 * The which argument is ignored, and the comment screen stays open beneath the login screen.
	 */
	public void onClick(DialogInterface dialoginterface, int which)
	{
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(intent);
	}
    
}
