/*
 * Click listener whose every click on its view makes the detail activity open its map.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class MapFallbackClickListener implements View.OnClickListener {
	
	final InfoDetailTemplateBaseActivity activity;
	
	MapFallbackClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMap();
	}
}
