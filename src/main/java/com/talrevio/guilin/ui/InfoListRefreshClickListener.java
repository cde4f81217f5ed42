/*
 * Click handler that reloads the list by calling the activity's loadData method.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class InfoListRefreshClickListener implements View.OnClickListener {

	final InfoListActivity activity;
	
	InfoListRefreshClickListener(InfoListActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		activity.loadData();
	}
}
