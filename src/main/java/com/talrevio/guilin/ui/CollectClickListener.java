/*
 * Click handler that asks the app service for a background request with the fixed code 4, the
 * detail screen's module and info ids, and the info's coordinates.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.data.AppService;

class CollectClickListener implements View.OnClickListener {
	final InfoDetailTemplate_05_Activity activity;
	
	CollectClickListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		// Both coordinates default to 0.0 while the detail record is still null.
		AppService.getInstance(activity.context).fetchSmsInBackground(4, activity.moduleId, activity.infoId, 
				(activity.info == null ? 0.0 : activity.info.getLongitude()), (activity.info == null ? 0.0 : activity.info.getLatitude()), "");
	}

}
