/*
 * Finishes the report activity, reached through the submit callback it was built with, when the
 * success dialog's button is clicked.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ReportErrorSuccessDialogListener implements DialogInterface.OnClickListener {
	final ReportErrorSubmitCallback submitCallback;
	
	ReportErrorSuccessDialogListener(ReportErrorSubmitCallback paramReportErrorSubmitCallback) {
		submitCallback = paramReportErrorSubmitCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		submitCallback.activity.finish();
	}

}
