package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

/**
 * Receives the Sina authorization dialog's outcome; on completion it binds the account via
 * SinaBindTask under a ProgressController.
 */
class WeiboAuthDialogListener implements WeiboDialogListener {

	final WeiboBindSettingActivity parent;

	WeiboAuthDialogListener(WeiboBindSettingActivity activity) {
		parent = activity;
	}

	/**
	 * Both failure paths show the error message in an alert passed through DelayedDialog.show(2000L).
	 */
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
		DelayedDialog delayedDialog = new DelayedDialog(
				new AlertDialog.Builder(parent.context).setTitle("微博登陆失败")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(e.getMessage()).create());
		delayedDialog.show(2000L);
	}

	public void onError(DialogError error) {
		DelayedDialog delayedDialog = new DelayedDialog(
				new AlertDialog.Builder(parent.context).setTitle("微博登陆失败")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(error.getMessage()).create());
		delayedDialog.show(2000L);
	}

	public void onComplete(Bundle values) {
		ProgressController progressController = new ProgressController(
				parent.context, "处理绑定", "正在绑定...", "", true, new SinaBindTask(
						this, values));
		progressController.start();
	}

	public void onCancel() {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(parent.context, "微博登陆已取消", 0).show();
	}
}
