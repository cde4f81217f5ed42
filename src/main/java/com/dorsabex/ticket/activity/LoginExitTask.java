/*
 * Calls AuthService.isLoggedIn in the background without reading its return value, then closes the
 * login screen only if the shared AppState.loggedIn flag is true afterwards.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.store.AuthService;
import com.talrevio.lib.async.AsyncProgressListener;

class LoginExitTask extends AsyncProgressListener
{
	final LoginActivity activity;
	
	LoginExitTask(LoginActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress()
	{
		AuthService.getInstance(activity.context).isLoggedIn();
	}

	@Override
	public void onProgressSuccess()
	{
		if(AppState.loggedIn) 
		{
			activity.finish();
		}
	}
}
