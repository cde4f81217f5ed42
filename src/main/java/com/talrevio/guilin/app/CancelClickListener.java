/*
 * Cancel button of FailureTask's error dialog: it hands the controller's stored CodedException to
 * the task callback's onError, ending the run without a retry.
 */
package com.talrevio.guilin.app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final FailureTask owner;

	CancelClickListener(FailureTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.controller.options.getCallback().onError(owner.controller.error);
	}
}
