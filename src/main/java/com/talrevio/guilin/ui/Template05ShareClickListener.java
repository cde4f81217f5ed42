/*
 * Holds the InfoDetailTemplate_05_Activity it is built with and ignores the clicked view, so any
 * button given it opens the share dialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class Template05ShareClickListener implements View.OnClickListener {

	final InfoDetailTemplate_05_Activity activity;
	
	Template05ShareClickListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}
	
	/**
	 * Button handler that only opens the activity's share dialog.
	 */
	@Override
	public void onClick(View view) {
		activity.showShareDialog();
	}
}
