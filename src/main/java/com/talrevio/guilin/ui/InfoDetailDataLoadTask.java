/*
 * Background task that fetches the item's detail record into the activity's advertisement field,
 * then binds the picture ads once loading succeeds.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class InfoDetailDataLoadTask extends AsyncProgressListener
{
	final InfoDetailTemplateBaseActivity activity;

	InfoDetailDataLoadTask(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException
	{
			//加载广告信息对象
			activity.advertisement = CommonInfoManager.getInstance(activity.context)
					.getInfoDetail(activity.infoId);
	}

	/**
	 * Called as the success step, after onProgress has filled advertisement.
	 */
	@Override
	public void onProgressSuccess()
	{
		//绑定图解广告信息
		activity.bindPicAds();
	}
}
