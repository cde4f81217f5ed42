/*
 * Turns a tap on a class row into an Intent for the screen of that class's module, and starts it
 * from the activity's context. The tapped InfoClass comes from the adapter through
 * getItemAtPosition, and its alert message is read once and passed to each list screen that takes
 * it. The screens receive different extras: info lists and public info get the class name under
 * class_name; discount, new-open and tour lists get it under title; the traffic and meet-location
 * screens get only the module id and name.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.model.InfoClass;

/**
 * Opens the screen matching the module of a tapped leaf class. Non-leaf items and
 * unlisted module ids do nothing.
 */
class CommonClassItemClickListener implements AdapterView.OnItemClickListener

{
	final CommonClassActivity activity;

	CommonClassItemClickListener(CommonClassActivity commonclassactivity)
    {
        super();
        activity = commonclassactivity;
    }

	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		// The cast assumes every item the adapter returns is an InfoClass.
		InfoClass infoClass = (InfoClass) parent.getItemAtPosition(position);
		String s = infoClass.getAlertMsg();
		Intent intent;
		// only leaf classes open a list
		if (infoClass.getSubClassNum() == 0)
		{
			switch (infoClass.getModuleId())
			{
				// Module 0 opens the info list, as modules 1 to 5 and 20 do.
				case 0:
					intent = new Intent(activity.context, InfoListActivity.class);
					// This branch and the next pass the tapped class's own module id, while all
					// later branches pass the activity's moduleId.
					intent.putExtra("moduleID", infoClass.getModuleId());
					intent.putExtra("moduleName", activity.moduleName);
					// The extra keys are literal strings, calss_id included; a target screen gets
					// a value only when it reads the exact same spelling.
					intent.putExtra("calss_id", infoClass.getClassId());
					intent.putExtra("class_name", infoClass.getClassName());
					intent.putExtra("class_alert_msg", s);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_FOOD:
				case HomeModules.MODULE_SHOP:
				case HomeModules.MODULE_FUN:
				case HomeModules.MODULE_SCENIC:
				case HomeModules.MODULE_HOTEL:
				case HomeModules.MODULE_PUBLIC_ORGAN:
					intent = new Intent(activity.context, InfoListActivity.class);
					intent.putExtra("moduleID", infoClass.getModuleId());
					intent.putExtra("moduleName", activity.moduleName);
					intent.putExtra("calss_id", infoClass.getClassId());
					intent.putExtra("class_name", infoClass.getClassName());
					intent.putExtra("class_alert_msg", s);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_TRAFFIC:
					// Modules 6 and 9 open a fixed main screen and pass no class data.
					intent = new Intent(activity.context, TrafficMainActivity.class);
					// Only the module id and name are sent, so the traffic screen opens the same
					// way whichever leaf was tapped.
					intent.putExtra("moduleID", activity.moduleId);
					intent.putExtra("moduleName", activity.moduleName);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_PUBLIC_INFO:
					// Public info opens its own list screen with the same extras as the info list,
					// but takes moduleID from the activity.
					intent = new Intent(activity.context, PublicInfoListActivity.class);
					intent.putExtra("moduleID", activity.moduleId);
					intent.putExtra("moduleName", activity.moduleName);
					intent.putExtra("calss_id", infoClass.getClassId());
					intent.putExtra("class_name", infoClass.getClassName());
					intent.putExtra("class_alert_msg", s);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_DISCOUNT:
					// Discount lists get the class name under title rather than class_name.
					intent = new Intent(activity.context, DiscountInfoListActivity.class);
					intent.putExtra("moduleID", activity.moduleId);
					intent.putExtra("moduleName", activity.moduleName);
					intent.putExtra("title", infoClass.getClassName());
					intent.putExtra("calss_id", infoClass.getClassId());
					intent.putExtra("class_alert_msg", s);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_MEET_LOC:
					intent = new Intent(activity.context, MeetLocMainActivity.class);
					intent.putExtra("moduleID", activity.moduleId);
					intent.putExtra("moduleName", activity.moduleName);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_NEW_OPEN:
					// New-open and tour lists get the same extras as the discount list, each on
					// its own screen.
					intent = new Intent(activity.context, NewOpenListActivity.class);
					intent.putExtra("moduleID", activity.moduleId);
					intent.putExtra("moduleName", activity.moduleName);
					intent.putExtra("title", infoClass.getClassName());
					intent.putExtra("calss_id", infoClass.getClassId());
					intent.putExtra("class_alert_msg", s);
					activity.context.startActivity(intent);
					break;
				case HomeModules.MODULE_TOUR:
					intent = new Intent(activity.context, TuorListActivity.class);
					intent.putExtra("moduleID", activity.moduleId);
					intent.putExtra("moduleName", activity.moduleName);
					intent.putExtra("title", infoClass.getClassName());
					intent.putExtra("calss_id", infoClass.getClassId());
					intent.putExtra("class_alert_msg", s);
					activity.context.startActivity(intent);
					break;
			}
		}
	}
    
}
