/*
 * Fetches getMaxPassengerCount in the background into the activity's defaultTextSize, the value
 * LeftListLoadTask checks to choose its query; the success callback does nothing.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.store.UserInfoService;
import com.talrevio.lib.async.AsyncProgressListener;

class LeftListTimeTask extends AsyncProgressListener
{
	final LeftListActivity activity;
	
	LeftListTimeTask(LeftListActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress()
	{
		activity.defaultTextSize = UserInfoService.getInstance(activity.context).getMaxPassengerCount();
	}

	@Override
	public void onProgressSuccess()
	{
	}
}
