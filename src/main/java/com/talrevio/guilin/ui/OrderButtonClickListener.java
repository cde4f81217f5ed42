/*
 * Click handler for the order button that chooses a screen by module. Movie items in the fun
 * module open movie booking, food items open table booking, and everything else shows the call
 * dialog.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.SysConfigManager;

class OrderButtonClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	OrderButtonClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch(activity.moduleId)
		{
		case HomeModules.MODULE_FUN:
			// The configured id list is wrapped in commas so that only whole ids match: with
			// config "12,15" the string becomes ",12,15,", so class 15 matches ",15," but class 1
			// does not.
			String movieClassId = "," + SysConfigManager.getInstance(activity.context)
				.getSysConfigValue("SERVER_CONFIG_MOVIE_CLASS_ID") + ",";
			if(movieClassId.contains("," + String.valueOf(activity.classId) + ","))
			{
				//电影信息，跳转到订票页面
				Intent intent = new Intent(activity.context, PostMovieOrderActivity.class);
				intent.putExtra("moduleID", activity.moduleId);
				intent.putExtra("info_id", activity.infoId);
				intent.putExtra("info_title", activity.shopInfo.getTitle());
				intent.putExtra("common_info", activity.shopInfo.getOpenOrderDiscountInfo());
				activity.context.startActivity(intent);
			}
			else
			{	//其他信息
				activity.showCallDialog();
			}
			
			break;
			
		// Every item in the food module goes to table booking, without checking its class.
		case HomeModules.MODULE_FOOD: //订购
			//跳转到订餐页面
			Intent intent = new Intent(activity.context, PostTableOrderActivity.class);
			intent.putExtra("moduleID", activity.moduleId);
			intent.putExtra("info_id", activity.infoId);
			intent.putExtra("info_title", activity.shopInfo.getTitle());
			intent.putExtra("common_info", activity.shopInfo.getOpenOrderDiscountInfo());
			activity.context.startActivity(intent);
			break;
			
		default:
			activity.showCallDialog();
			break;
		}
	}
}
