/*
 * Retry button of FailureTask's error dialog: it starts a new worker thread with the same options
 * and callback.
 */
package com.talrevio.guilin.app;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final FailureTask owner;

	RetryClickListener(FailureTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.controller.startWorker();
	}
}
