/*
 * Click listener whose every click asks the template 05 activity to open its map activity.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class Template05ClickListener implements View.OnClickListener {

	final InfoDetailTemplate_05_Activity activity;
	
	Template05ClickListener(InfoDetailTemplate_05_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMapActivity();
	}
}
