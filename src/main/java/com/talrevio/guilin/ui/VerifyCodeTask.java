/*
 * Requests a dynamic password for the activity's phone number and enables or disables the get-code
 * button around that request.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class VerifyCodeTask implements TaskCallback{

    final LoginActivity activity;

    VerifyCodeTask(LoginActivity activity) {
        this.activity = activity;
    }
    
    public void execute() throws CodedException {
		try {
			activity.placeholder = UserAccountManager.getInstance(activity.context).fetchToken(activity.phone);
			// An empty reply, or "0" with case ignored, counts as failure.
			if (activity.placeholder.length() == 0 || activity.placeholder.equalsIgnoreCase("0")) {
				throw new CodedException("无法获取到动态密码。");
			}
		} catch (Exception e) {
			throw new CodedException(e.getMessage());			
		}

    }

	public void onError(CodedException ce) {
		// Restores the button so the user can request a code again.
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setText("获取验证码");
	}

	public void onSuccess() {
		Thread thread = new LoginCountdownThread(this);
		// The button stays disabled while LoginCountdownThread runs.
		activity.getCodeButton.setEnabled(false);
		thread.start();
	}
    
}
