/*
 * Sets up the session cookie in the background, then refreshes the captcha if
 * AppState.currentCookie ended up non-empty, or loads it anew if it is empty.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.store.AuthService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class LoginInitTask extends AsyncProgressListener
{
	final LoginActivity activity;
	
	LoginInitTask(LoginActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		// hasError acts as a once-only guard: initCookie runs only while it is false, and the
		// empty-cookie branch resets it so a later run can try again.
		if(!activity.hasError) 
		{
			AuthService.getInstance(activity.context).initCookie();
			activity.hasError = true;
		}
	}

	@Override
	public void onProgressSuccess()
	{
		if(!AppState.currentCookie.equals("")) 
		{
			activity.refreshCheckCode();
		} 
		else 
		{
			activity.hasError = false;
			activity.loadCheckCode();
		}
	}
}
