/*
 * Receives the result of the Sina Weibo login dialog. On completion it starts SinaLoginTask under
 * a progress dialog with the returned values, and on cancel it shows a short toast. Dialog errors
 * and Weibo exceptions each build an alert with the error message and pass it to DelayedDialog
 * with 2000.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

class WeiboLoginListener implements WeiboDialogListener {

	final LoginActivity activity;

	WeiboLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
		Toast.makeText(activity.parentContext, "微博登陆已取消", Toast.LENGTH_SHORT)
				.show();
	}

	public void onComplete(Bundle values) {
		ProgressController pc = new ProgressController(activity.parentContext,
				"处理登陆", "正在登陆...", "", true, new SinaLoginTask(this, values));
		pc.start();
	}

	public void onError(DialogError error) {
		AlertDialog d = new AlertDialog.Builder(activity.parentContext).setTitle(
				"微博登陆失败").setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(error.getMessage()).create();
		(new DelayedDialog(d)).show(2000L);
	}

	public void onWeiboException(WeiboException e) {
		AlertDialog d = new AlertDialog.Builder(activity.parentContext).setTitle(
				"微博登陆失败").setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(e.getMessage()).create();
		(new DelayedDialog(d)).show(2000L);
	}
}
