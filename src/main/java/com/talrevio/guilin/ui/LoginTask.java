/*
 * Runs the phone and SMS-code login as a background task. On success it either asks the user for a
 * nickname or saves the account's nickname and completes the login. The nickname dialog hands off
 * to NickNameClickListener, which in turn runs NickNameSaveTask.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

class LoginTask implements TaskCallback{

    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }
    
    public void execute() throws CodedException {
		InputMethodManager imm = (InputMethodManager)(activity.getApplicationContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.codeEdit.getWindowToken(), 0);
		// The returned account is kept on the activity, where onSuccess and the nickname tasks
		// read it.
		activity.userAccount = UserAccountManager.getInstance(activity.parentContext).login(activity.phone, activity.smsCode);    	
    }

	public void onError(CodedException ce) {
	}

	public void onSuccess() {
		// The prompt appears only when the nickname is empty or appears inside the phone number,
		// and nothing is stored under the flag key that ends in the user id. NickNameSaveTask
		// writes that flag, so a user who has saved a nickname is not asked again.
		if (activity.userAccount != null
				&& (activity.phone.contains(activity.userAccount.getNickName()) || activity.userAccount.getNickName().length() == 0)
				&& SysConfigManager.getInstance(activity.context).getSysConfigValue("CLIENT_DATA_KEY_IS_SET_NICK_NAME_" + activity.userAccount.getUserId()).length() == 0) {
			AppLogger.debug("alert");
			// The edit field is stored on the activity so NickNameClickListener can read the text
			// the user entered.
			activity.inputEdit = new EditText(activity.parentContext);
		    new AlertDialog.Builder(activity.parentContext)
	        .setTitle("请设置一个您的昵称")
	        .setIcon(android.R.drawable.ic_dialog_info)
	        .setView(activity.inputEdit)
	        .setPositiveButton("确定", new NickNameClickListener(this))
	        .show();
		} else {
			SysConfigManager.getInstance(activity.context).saveSysConfig("CLIENT_DATA_KEY_USER_NICK_NAME", activity.userAccount.getNickName());
			activity.onLoginSuccess();
		}
	}
}
