/*
 * Logs the user in with the mobile number and verification code held on BindMobileActivity, and
 * closes that screen on success.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class BindSubmitTask
	implements TaskCallback
{

	final BindMobileActivity activity;

	BindSubmitTask(BindMobileActivity bindmobileactivity)
	{
		activity = bindmobileactivity;
	}

	public void execute()
		throws CodedException
	{
		com.talrevio.guilin.data.UserAccountManager
			.getInstance(activity.context)
			.login(activity.mobileNo, activity.verifyCode);
	}

	/**
	 * On failure the bind screen stays open and shows no message.
	 */
	public void onError(CodedException codedexception)
	{
	}

	public void onSuccess()
	{
		activity.finish();
	}
}
