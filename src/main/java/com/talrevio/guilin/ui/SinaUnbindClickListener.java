/*
 * Dialog button handler that runs SinaUnbindTask under a ProgressController. The controller gets
 * the settings activity's context and the title, in-progress and success texts for removing the
 * Sina weibo binding.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.guilin.app.ProgressController;

class SinaUnbindClickListener implements
		android.content.DialogInterface.OnClickListener {

	final WeiboBindSettingActivity parent;

	SinaUnbindClickListener(WeiboBindSettingActivity activity) {
		parent = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		ProgressController progressController = new ProgressController(
				parent.context, "取消新浪微博绑定", "正在取消新浪微博绑定", "成功取消新浪微博绑定",
				true, new SinaUnbindTask(this));
		progressController.start();
	}
}
