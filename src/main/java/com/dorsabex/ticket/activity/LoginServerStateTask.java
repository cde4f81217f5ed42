/*
 * Fetches getMaxPassengerCount into defaultRetry and shows the 12306 server state from it: values
 * 7 through 22 read as normal, all others as maintenance.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.store.UserInfoService;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

class LoginServerStateTask extends AsyncProgressListener
{
	final LoginActivity activity;
	
	LoginServerStateTask(LoginActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress()
	{
		activity.defaultRetry = UserInfoService.getInstance(activity.context).getMaxPassengerCount();
	}

	@Override
	public void onProgressSuccess()
	{
		// Same bounds as LeftListLoadTask's check: 6 or 23 shows maintenance, 10 shows normal.
		if(activity.defaultRetry >= 23 || activity.defaultRetry < 7) 
		{
			activity.stateText.setText(activity.context.getString(R.string.ticket_login_12306_state_maintain));
		} 
		else 
		{
			activity.stateText.setText(activity.context.getString(R.string.ticket_login_12306_state_normal));
		}
	}
}
