/*
 * Dialog button handler that runs QqUnbindTask under a ProgressController. The controller gets the
 * settings activity's context and the title, in-progress and success texts for removing the QQ
 * weibo binding.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.guilin.app.ProgressController;

class QqUnbindClickListener implements
		android.content.DialogInterface.OnClickListener {

	final WeiboBindSettingActivity parent;

	QqUnbindClickListener(WeiboBindSettingActivity activity) {
		parent = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		ProgressController progressController = new ProgressController(
				parent.context, "取消QQ微博绑定", "正在取消QQ微博绑定", "成功取消QQ微博绑定", true,
				new QqUnbindTask(this));
		progressController.start();
	}
}
