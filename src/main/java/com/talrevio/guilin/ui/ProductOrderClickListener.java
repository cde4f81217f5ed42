/*
 * Click handler that opens the detail of the loaded advertisement through
 * CommonInfoManager.resetInstance, passing its module, id, template, title and class name. The
 * data load task must set advertisement before this fires.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.data.CommonInfoManager;

class ProductOrderClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ProductOrderClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		CommonInfoManager.resetInstance(activity.activityContext)
			.openDetail(activity.advertisement.getModuleId(),
				0,
				activity.advertisement.getInfoId(),
				activity.advertisement.getTemplateId(),
				activity.advertisement.getInfoTitle(),
				activity.advertisement.getClassName(), 0, null);
	}

}
