/*
 * Click listener that asks the detail activity to open its map for any click on its view.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class MapAltClickListener implements View.OnClickListener {

	final InfoDetailTemplateBaseActivity activity;

	MapAltClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMap();
	}
}
