/*
 * Downloads the login captcha bitmap in the background and shows it in the activity's check-code
 * image, using the activity's isLoading flag to skip a fetch while one is marked as running.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.store.AuthService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class LoginCaptchaLoadTask extends AsyncProgressListener
{
	final LoginActivity activity;
	
	LoginCaptchaLoadTask(LoginActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		// If isLoading is already true nothing is fetched, yet success still redisplays the
		// existing bitmap.
		if(!activity.isLoading) 
		{
			activity.checkCodeBitmap = AuthService.getInstance(activity.context).getCaptchaImage();
			activity.isLoading = true;
		}
	}

	@Override
	public void onProgressFailed(Exception exception)
	{
		activity.isLoading = false;
	}

	@Override
	public void onProgressSuccess()
	{
		activity.isLoading = false;
		activity.checkCodeImage.setImageBitmap(activity.checkCodeBitmap);
	}
}
