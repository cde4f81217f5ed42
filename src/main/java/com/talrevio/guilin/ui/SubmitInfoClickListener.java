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
	 * advertisement fields set module, info, template, title and class name; the similar info
	 * is in this detail's class.
	 */
	@Override
	public void onClick(View v) {
		CommonInfoManager.resetInstance(activity.activityContext) 
			.openDetail(activity.advertisement.getModuleId(), activity.classId, activity.advertisement.getInfoId(), 
					activity.advertisement.getTemplateId(), activity.advertisement.getInfoTitle(), activity.advertisement.getClassName(), 
					0, null);
	}

}
