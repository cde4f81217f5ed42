/*
 * Click listener that, for any click on its view, asks the detail activity to show its call
 * dialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class CallAltClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;

	CallAltClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallDialog();
	}
}
