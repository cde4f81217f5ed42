/*
 * Task callback for FriendLocActivity: execute parses two query values into friendLongitude and
 * friendLatitude, and onSuccess hands them to showFriendLocation. BaiduJD feeds the longitude and
 * BaiduWD the latitude, so swapping the keys would misplace the friend.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;

/**
 * Reads the friend's coordinates from the query the screen was started with (BaiduJD and BaiduWD,
 * as the link and the notification pass them), then shows the friend on the map.
 */
class LocationCallback implements TaskCallback
{
	final FriendLocActivity activity;

	LocationCallback(FriendLocActivity activity)
	{
		this.activity = activity;
	}

	public void execute() throws CodedException
	{
		// The query comes from appQuery, which must be set on the activity before the task runs;
		// onError does nothing, so a parse failure shows no map.
		activity.friendLongitude = NumberParser.parseDouble(BitmapUtils.getQueryValue(activity.appQuery, "BaiduJD"));
		activity.friendLatitude = NumberParser.parseDouble(BitmapUtils.getQueryValue(activity.appQuery, "BaiduWD"));
	}

	public void onError(CodedException error)
	{
	}

	/**
	 * With coordinates missing (0), showFriendLocation shows its retry dialog instead.
	 */
	public void onSuccess()
	{
		activity.showFriendLocation();
	}
}
