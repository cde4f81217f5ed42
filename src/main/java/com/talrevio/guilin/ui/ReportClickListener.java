/*
 * Click listener that, for any click on its view, asks the detail activity to show its report
 * dialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;

	ReportClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showReportDialog();
	}
}
