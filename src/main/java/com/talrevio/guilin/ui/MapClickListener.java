/*
 * Click handler that forwards every click on its view to the detail activity's openMap.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class MapClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;

	MapClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMap();
	}
}
