/*
 * Starts LoginActivity from ReportErrorActivity when the dialog button is clicked. The report
 * activity is not finished, so it stays in the back stack below the login screen.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ReportErrorLoginListener implements DialogInterface.OnClickListener {
	final ReportErrorActivity activity;
	
	ReportErrorLoginListener(ReportErrorActivity paramReportErrorActivity) {
		activity = paramReportErrorActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent login = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(login);
	}

}
