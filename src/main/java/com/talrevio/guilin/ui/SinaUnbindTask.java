/*
 * Removes the Sina weibo binding through UserAccountManager. On success it clears
 * WeiboBindSettingActivity's sinaBound flag and then calls refreshStatus; errors are ignored.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class SinaUnbindTask implements TaskCallback {

	final SinaUnbindClickListener parent;

	SinaUnbindTask(SinaUnbindClickListener sinaUnbindClickListener) {
		parent = sinaUnbindClickListener;
	}

	public void onSuccess() {
		// The flag must change before refreshStatus, or the refreshed view would still show Sina
		// as bound.
		parent.parent.sinaBound = false;
		parent.parent.refreshStatus();
	}

	public void onError(CodedException error) {
	}

	public void execute() throws CodedException {
		UserAccountManager.getInstance(parent.parent.appContext).unbindWeibo(
				"sina");
	}
}
