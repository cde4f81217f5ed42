/*
 * Click listener that, on any click of its view, has the detail activity show its share dialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;
	 
	ShareClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showShareDialog();
	}
}
