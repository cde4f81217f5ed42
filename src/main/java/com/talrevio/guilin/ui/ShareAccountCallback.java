/*
 * Background task that checks whether the user may share to a microblog. execute loads the current
 * user into shareData and, if there is one, records in flag whether the QQ or Sina token is valid,
 * chosen by weiboType. onSuccess asks the user to log in when there is no user and offers to
 * rebind when the token check failed. It shows nothing when both checks pass.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class ShareAccountCallback implements TaskCallback {
                
	final PostShareActivity activity;

	ShareAccountCallback(PostShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		this.activity.shareData = UserAccountManager.getInstance(
				this.activity.context).getCurrentUser();
		if(this.activity.shareData != null)
		{
			// Only "qq", in any letter case, selects QQ, and any other value is checked as Sina.
			// For example, "QQ" checks QQ and "sina" checks Sina.
			if(this.activity.weiboType.equalsIgnoreCase("qq"))
				this.activity.flag = UserAccountManager.getInstance(
						this.activity.context).isQqTokenValid();
			else
				this.activity.flag = UserAccountManager.getInstance(
						this.activity.context).isSinaTokenValid();
		}
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		if (this.activity.shareData == null)
			new AlertDialog.Builder(this.activity.parentContext).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("用户未登陆").setMessage("您还未登陆，进入登陆操作界面？")
					.setPositiveButton("我要登陆", new ShareLoginRedirectListener(this))
					.setNegativeButton("放弃分享", new ShareCancelFinishListener(this))
					.show();
		else if (this.activity.flag!=true) { 
			new AlertDialog.Builder(this.activity.parentContext).setIcon(
					android.R.drawable.ic_dialog_alert).setTitle("微博验证失败").setMessage("您还未绑定微博或者微博验证过期失效，是否重新验证绑定？")
					.setPositiveButton("微博验证", new ShareWeiboBindListener(this))
					.setNegativeButton("放弃分享", new ShareDismissFinishListener(this))
					.show();
		}
	}
}
