/*
 * In execute, reads whether the Sina and QQ weibo tokens are valid and stores the results in
 * WeiboBindSettingActivity's sinaBound and qqBound. onSuccess then calls refreshStatus to show
 * them. Errors are ignored.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class WeiboBindStatusTask implements TaskCallback {

	final WeiboBindSettingActivity parent;

	WeiboBindStatusTask(WeiboBindSettingActivity activity) {
		parent = activity;
	}

	public void onSuccess() {
		parent.refreshStatus();
	}

	public void onError(CodedException error) {

	}

	public void execute() {
		parent.sinaBound = UserAccountManager.getInstance(parent.context)
				.isSinaTokenValid();
		parent.qqBound = UserAccountManager.getInstance(parent.context)
				.isQqTokenValid();
	}
}
