/*
 * Requests a dynamic password for the activity's mobile number, then starts a 60-second countdown
 * that keeps the get-code button locked. On failure the button is restored.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class VerifyCodeFetchTask
	implements TaskCallback
{

	final BindMobileActivity activity;

	VerifyCodeFetchTask(BindMobileActivity bindmobileactivity)
	{
		activity = bindmobileactivity;
	}

	public void execute()
		throws CodedException
	{
		try
		{
			activity.dynamicPassword = com.talrevio.guilin.data.UserAccountManager
					.getInstance(activity.appContext).fetchToken(
							activity.mobileNo);
			// An empty result or "0" counts as a failure; a null result fails at length() and is
			// caught below.
			if (activity.dynamicPassword.length() == 0
					|| activity.dynamicPassword.equalsIgnoreCase("0"))
			{
				throw new CodedException("无法获取到动态密码。");
			}
		} catch (Exception exception)
		{
			// Every exception, including the one thrown just above, is rewrapped keeping only its
			// message.
			CodedException codedexception = new CodedException(exception
					.getMessage());
			throw codedexception;
		}
	}

	public void onError(CodedException codedexception)
	{
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText("获取验证码");
	}

	public void onSuccess()
	{
		Thread thread = new CountdownThread(this);
		// The button is disabled before the thread starts, so the first tick finds it already
		// locked.
		activity.getCodeButton.setEnabled(false);
		thread.start();
	}
}
