/*
 * Removes the QQ weibo binding through UserAccountManager. On success it clears
 * WeiboBindSettingActivity's qqBound flag and then redraws the settings; errors are ignored.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class QqUnbindTask implements TaskCallback {

	final QqUnbindClickListener parent;

	QqUnbindTask(QqUnbindClickListener qqUnbindClickListener) {
		parent = qqUnbindClickListener;
	}

	public void onSuccess() {
		// The flag is cleared before refreshStatus so that the refresh reads the new value.
		parent.parent.qqBound = false;
		parent.parent.refreshStatus();
	}

	public void onError(CodedException error) {
	}

	public void execute() throws CodedException {
		UserAccountManager.getInstance(parent.parent.appContext)
				.unbindWeibo("qq");
	}
}
