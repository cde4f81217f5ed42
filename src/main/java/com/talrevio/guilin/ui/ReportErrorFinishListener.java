/*
 * Finishes ReportErrorActivity when the dialog button this listener is attached to is clicked,
 * whatever the button index.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ReportErrorFinishListener implements DialogInterface.OnClickListener {
	final ReportErrorActivity activity;
	
	ReportErrorFinishListener(ReportErrorActivity paramReportErrorActivity) {
		activity = paramReportErrorActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
