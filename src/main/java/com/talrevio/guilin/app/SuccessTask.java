/*
 * Posted after execute returns normally; it may show a dialog titled "成功" built from the options'
 * error-message text, then calls the callback's onSuccess.
 */
package com.talrevio.guilin.app;

import android.app.AlertDialog;

import com.talrevio.guilin.ui.DelayedDialog;

class SuccessTask implements Runnable {
	final ProgressController controller;	

	SuccessTask(ProgressController progressController) {
		this.controller = progressController;
	}	

	@Override
	public void run() {
		// The dialog is shown only when the text is non-empty, for 2000 ms.
		if(controller.options.getErrorMessage().length()>0)
		{
			new DelayedDialog(new AlertDialog.Builder(controller.options.getContext())
			.setTitle("成功").setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(controller.options.getErrorMessage()).create()).show(2000L);
		}
		
		// Called whether or not the dialog was shown, without waiting for it to close.
		controller.options.getCallback().onSuccess();
	}
}
