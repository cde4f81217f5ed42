/*
 * Click listener whose every click on its view makes the detail activity show its call dialog.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class CallFallbackClickListener implements View.OnClickListener {
	
	final InfoDetailTemplateBaseActivity activity;
	
	CallFallbackClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCallDialog();
	}
}
