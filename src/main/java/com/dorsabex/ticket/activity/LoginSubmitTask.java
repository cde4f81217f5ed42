/*
 * Submits username, password and captcha in the background and acts on the map the login call
 * returns. On failure the captcha is refreshed and its input cleared. On success the map is
 * checked in a fixed order, a general message, then a captcha error, then the passenger's real
 * name, and the first non-empty one decides the outcome.
 */
package com.dorsabex.ticket.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorsabex.ticket.store.AuthService;
import com.dorsabex.ticket.store.UserInfoService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class LoginSubmitTask extends AsyncProgressListener
{
	final LoginActivity activity;
	
	LoginSubmitTask(LoginActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		activity.extraParams = AuthService.getInstance(activity.context).login(activity.username, activity.password, activity.passcode);
	}

	@Override
	public void onProgressFailed(Exception exception)
	{
		activity.refreshCheckCode();
		activity.checkCodeInput.setText("");
	}

	@Override
	public void onProgressSuccess()
	{
		String errorMsg = (String) activity.extraParams.get("message");
		String passCodeError = (String) activity.extraParams.get("passcode_Error");
		String realName = (String) activity.extraParams.get("passenger_name");
		// A non-empty message wins even when a real name is also present.
		if(!TextUtils.isEmpty(errorMsg)) 
		{
			TicketUtil.showAlert(activity.context, errorMsg);
			activity.refreshCheckCode();
		} 
		else if(!TextUtils.isEmpty(passCodeError)) 
		{
			TicketUtil.showAlert(activity.context, passCodeError);
			activity.refreshCheckCode();
		} 
		else if(!TextUtils.isEmpty(realName)) 
		{
			activity.loggedIn = true;
			UserInfoService.getInstance(activity.context).saveTrueName(realName);
			// Both boxes checked save both values, one box saves that value with an empty string
			// for the other, and neither box saves nothing.
			if(activity.saveUsernameBox.isChecked() && activity.savePasswordBox.isChecked()) 
			{
				UserInfoService.getInstance(activity.context).saveCredentials(activity.username, activity.password);
			} 
			else if(activity.saveUsernameBox.isChecked()) 
			{
				UserInfoService.getInstance(activity.context).saveCredentials(activity.username, "");
			} 
			else if(activity.savePasswordBox.isChecked()) 
			{
				UserInfoService.getInstance(activity.context).saveCredentials("", activity.password);
			}
			// The success toast greets the user by real name before the ticket reload.
			Toast.makeText(activity.context, "登录成功，" + realName, 0).show();
			activity.reloadLeftTicket();
		} 
		else 
		{
			// With none of the three keys filled, the captcha is loaded afresh rather than
			// refreshed.
			Toast.makeText(activity.context, "登录失败，请重试", 0).show();
			activity.loadCheckCode();
		}
	}
}
