/*
 * Click handler that opens the detail screen's report dialog by calling its showReportDialog
 * method.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class InfoDetailActionClickListener implements View.OnClickListener {

	final InfoDetailTemplate_05_Activity activity;
	
	InfoDetailActionClickListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		activity.showReportDialog();
	}
}
