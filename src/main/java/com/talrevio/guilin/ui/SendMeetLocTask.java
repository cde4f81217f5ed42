/*
 * TaskCallback run by SendMeetLocActivity's ProgressController: execute posts the fields the
 * activity set just before the task started, and onSuccess closes that activity.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.FriendLocationManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Posts the chosen place with its description to the friends' numbers, then closes the screen.
 */
class SendMeetLocTask implements TaskCallback
{
	final SendMeetLocActivity activity;

	SendMeetLocTask(SendMeetLocActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * uploadLocation sends its third argument as GpsDesc and its fourth as AcceptedUserNum
	 * (GuilinApi.postMeetLocInfo).
	 */
	public void execute() throws CodedException
	{
		FriendLocationManager.getInstance(activity.activityContext).uploadLocation(activity.sendLongitude,
				activity.sendLatitude, activity.gpsDesc, activity.numbers);
	}

	/**
	 * A failure leaves the activity open with its inputs in place.
	 */
	public void onError(CodedException error)
	{
	}

	public void onSuccess()
	{
		activity.finish();
	}
}
