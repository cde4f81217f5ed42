/*
 * Click handler with the same behaviour as ProductOrderClickListener: it opens the advertisement's
 * detail through CommonInfoManager.resetInstance with its module, id, template, title and class
 * name, plus fixed zero and null arguments.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.data.CommonInfoManager;

class ProductOrderClickListenerAlt implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ProductOrderClickListenerAlt(InfoDetailTemplateBaseActivity activity)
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
