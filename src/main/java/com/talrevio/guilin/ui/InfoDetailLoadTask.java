/*
 * Background task that reads stored longitude and latitude into the activity, then loads the
 * item's detail into shopInfo. On success it binds the function buttons and asks an optional
 * SectionLoader to load the sections.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.OpenDetailService;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class InfoDetailLoadTask extends AsyncProgressListener
{
	final InfoDetailTemplateBaseActivity activity;
	
	private final SectionLoader listener;

	InfoDetailLoadTask(InfoDetailTemplateBaseActivity activity, SectionLoader listener)
	{
		this.activity = activity;
		
		this.listener = listener;
	}

	@Override
	public void onProgress() throws CodedException
	{
		try
		{
			// A missing value or a parse failure is caught and logged, and readings of zero or
			// below are skipped, so the activity keeps its previous coordinate.
			double longt = Double.parseDouble(SysConfigManager.getInstance(activity.context)
				.getSysConfigValue("CLIENT_DATA_LONGITUDE"));
			if(longt > 0)
				activity.userLongitude = longt;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			double lat = Double.parseDouble(SysConfigManager.getInstance(activity.context)
				.getSysConfigValue("CLIENT_DATA_LATITUDE"));
			if(lat > 0)
				activity.userLatitude = lat;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//加载显示信息
		activity.shopInfo = OpenDetailService.getInstance(activity.activityContext)
			.getDetail(String.valueOf(activity.infoId));
	}

	@Override
	public void onProgressSuccess()
	{
		//绑定功能按钮
		activity.bindFunctionButtons();
		
		// A null listener is allowed; in that case only the buttons are bound.
		if(listener != null)
			listener.loadSections();
	}
}
