/*
 * On each click, calls AppService.fetchSmsInBackground with code 4, the activity's module and info
 * ids, and the shop's coordinates.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.data.AppService;

class SubmitStatClickListener implements View.OnClickListener {

	SubmitStatClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}

	final InfoDetailTemplateBaseActivity activity;

	@Override
	public void onClick(View v) {

		AppService appService = AppService.getInstance(activity.activityContext);

		// Without shopInfo, both longitude and latitude go out as 0.
		appService.fetchSmsInBackground(4, activity.moduleId, activity.infoId,
				(activity.shopInfo == null) ? 0 : activity.shopInfo.getLongitude(),
				(activity.shopInfo == null) ? 0 : activity.shopInfo.getLatitude(), "");
	}

}
