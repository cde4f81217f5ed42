/*
 * TaskCallback with an empty execute. Its onSuccess starts a second ProgressController that runs
 * WeiboShareSubmitTask, which does the actual submission. onError does nothing.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class WeiboShareTask implements TaskCallback {

	final WeiboShareSoftwareActivity parent;

	WeiboShareTask(WeiboShareSoftwareActivity activity) {
		parent = activity;
	}

	public void onSuccess() {
		ProgressController progressController = new ProgressController(
				parent.context, "分享到微博", "正在提交分享到微博...", "", true, new WeiboShareSubmitTask(
						this));
		progressController.start();
	}

	public void onError(CodedException error) {
	}

	public void execute() {
	}
}
