/*
 * First of two chained background tasks for sharing. It uploads the photo and text for the module
 * and info ids through AppService, and on success starts a progress dialog that runs
 * ShareWeiboResultCallback to post to the microblog.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ShareWeiboCallback implements TaskCallback {
	final PostShareActivity activity;

	ShareWeiboCallback(PostShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		AppService
				.getInstance(this.activity.context).uploadImageWithText(
						String.valueOf(this.activity.moduleId), String.valueOf(this.activity.infoId), 
						this.activity.photo, this.activity.content);
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		// The posting step starts only after the upload succeeds; onError does nothing, so a
		// failed upload posts nothing.
		new ProgressController(this.activity.parentContext, "分享到微博", "正在提交分享到微博...", "", true,
				new ShareWeiboResultCallback(this)).start();
	}
}
