/*
 * Task callback whose execute stores the share text in ShareSoftwareActivity's shareText field,
 * where the activity reads it. onSuccess does nothing, and onError only prints the stack trace, so
 * a failure leaves shareText as it was.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

/**
 * Fetches the text that shares the software, for the SMS and Weibo rows of the share list.
 */
class InitSoftwareCallback implements TaskCallback {
	final ShareSoftwareActivity activity;

	InitSoftwareCallback(ShareSoftwareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Act 0 with no module, info or position: the link in the text opens the app itself.
	 */
	@Override
	public void execute() throws CodedException {
		activity.shareText = AppService.getInstance(activity.context).fetchSmsText(0, 0, 0, 0D, 0D, "");
	}

	@Override
	public void onError(CodedException e) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess() {
	}
}
