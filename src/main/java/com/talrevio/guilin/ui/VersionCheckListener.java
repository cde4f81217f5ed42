/*
 * Task callback for MoreActivity that stores the fetched info in the activity's moduleInfo2 and
 * keeps the AppUpdater it builds in loader2.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.AppUpdater;
import com.talrevio.guilin.utility.CodedException;

/**
 * Fetches the latest version info, then lets AppUpdater offer the update or say the app is up to
 * date.
 */
class VersionCheckListener implements TaskCallback
{
	final MoreActivity activity;

	VersionCheckListener(MoreActivity activity)
	{
		this.activity = activity;
	}

	public void execute() throws CodedException
	{
		// The result is stored on the activity because onSuccess runs as a separate call and reads
		// it from there.
		activity.moduleInfo2 = AppService.getInstance(activity.activity).getSoftUpdateInfo();
	}

	/**
	 * A failed fetch shows nothing and builds no updater.
	 */
	public void onError(CodedException error)
	{
	}

	/**
	 * Without version info (no connection) no check runs, as in IndexShareLoader. The check is not
	 * silent here.
	 */
	public void onSuccess()
	{
		if (activity.moduleInfo2 != null)
		{
			activity.loader2 = new AppUpdater(activity.activity, activity.parentContext, activity.moduleInfo2);
			activity.loader2.checkUpdate(false);
		}
	}
}
