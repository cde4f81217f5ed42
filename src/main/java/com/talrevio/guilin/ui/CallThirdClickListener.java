/*
 * Click listener that, on any click of its view, has the detail activity show its call dialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class CallThirdClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;

	CallThirdClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallDialog();
	}

}
