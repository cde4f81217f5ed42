/*
 * Starts the feedback submission when the dialog button is pressed, running FeedbackSubmitListener
 * under AsyncProgress with the default retry and a progress bar.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.lib.async.AsyncProgress;

class FeedbackDialogClickListener implements DialogInterface.OnClickListener {

	final SearchActivity activity;
	/**
	 * Passed through unchanged; FeedbackSubmitListener picks its success behaviour from it.
	 */
	private final int mode;

	FeedbackDialogClickListener(SearchActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AsyncProgress progress = new AsyncProgress(activity.parentContext,
				new FeedbackSubmitListener(this, mode));
		progress.setDefaultRetry().setProgressBar("正在提交...").progress();
	}
}
