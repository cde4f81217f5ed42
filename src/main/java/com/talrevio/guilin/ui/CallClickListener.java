/*
 * Click handler that forwards every click on its view to the detail activity's showCallDialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class CallClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;

	CallClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCallDialog();
	}

}
