/*
 * Holds the InfoDetailTemplate_05_Activity it is built with and ignores the clicked view, so one
 * instance can serve any button.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class Template05CallClickListener implements View.OnClickListener {

	final InfoDetailTemplate_05_Activity activity;
	
	Template05CallClickListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}
	
	/**
	 * Button handler that only opens the activity's call dialog.
	 */
	@Override
	public void onClick(View view) {
		activity.showCallDialog();
	}

	
}
