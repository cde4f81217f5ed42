/*
 * Checks, before sharing, whether a user is logged in and whether the token for the chosen
 * platform is valid. execute writes currentUser and tokenValid onto WeiboShareSoftwareActivity,
 * and onSuccess reads them back. It shows either a login alert or a rebind alert, and each alert
 * has a button that leaves the activity. When both checks pass, no alert is shown here.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class ShareLoginCheckTask implements TaskCallback {

	final WeiboShareSoftwareActivity parent;

	ShareLoginCheckTask(WeiboShareSoftwareActivity activity) {
		parent = activity;
	}

	public void onSuccess() {
		// A missing user is handled first: tokenValid is not consulted then, because execute
		// leaves it unassigned when there is no user.
		if (parent.currentUser == null) {
			// setCancelable(false) on both alerts forces the user to choose one of the two
			// buttons.
			new AlertDialog.Builder(parent.context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("用户未登陆")
					.setMessage("您还未登陆，进入登陆操作界面？")
					.setCancelable(false)
					.setPositiveButton("我要登陆",
							new ShareSoftwareLoginRedirectListener(this))
					.setNegativeButton("放弃分享",
							new ShareAbandonClickListener(this)).show();
		} else if (!parent.tokenValid) {
			new AlertDialog.Builder(parent.context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("微博验证失败")
					.setCancelable(false)
					.setMessage("您还未绑定微博或者微博验证过期失效，是否重新验证绑定？")
					.setPositiveButton("微博验证",
							new BindWeiboClickListener(this))
					.setNegativeButton("放弃分享",
							new ShareAbandonNoBindClickListener(this)).show();
		}
	}

	public void onError(CodedException error) {
	}

	public void execute() {
		parent.currentUser = UserAccountManager.getInstance(
				parent.appContext).getCurrentUser();

		if (parent.currentUser != null) {
			// Any platform other than "qq" (ignoring case) falls back to the Sina check. For
			// example, "QQ" checks the QQ token, while "sina" or any other value checks the Sina
			// token.
			if (parent.platform.equalsIgnoreCase("qq")) {
				parent.tokenValid = UserAccountManager.getInstance(
						parent.appContext).isQqTokenValid();
			} else {
				parent.tokenValid = UserAccountManager.getInstance(
						parent.appContext).isSinaTokenValid();
			}
		}
	}
}
