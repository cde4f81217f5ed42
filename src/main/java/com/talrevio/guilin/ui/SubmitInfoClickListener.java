package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.data.CommonInfoManager;

class SubmitInfoClickListener implements View.OnClickListener {

	SubmitInfoClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}
	final InfoDetailTemplateBaseActivity activity;

	/**
	 * Rebuilds the CommonInfoManager instance, then opens the advertisement's target. The
	 * advertisement fields set module, class, info, link type, URL and title.
	 */
	@Override
	public void onClick(View v) {
		CommonInfoManager.resetInstance(activity.activityContext) 
			.openDetail(activity.advertisement.getModuleId(), activity.advertisement.getClassId(), activity.advertisement.getInfoId(), 
					activity.advertisement.getLinkType(), activity.advertisement.getLinkUrl(), activity.advertisement.getTitle(), 
					0, null);
	}

}
