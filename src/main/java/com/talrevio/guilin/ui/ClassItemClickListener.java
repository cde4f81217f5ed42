/*
 * This item click handler for the location menu switches on the tapped InfoClass's class id
 * against the LocationMenu constants and starts the matching screen.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.config.LocationMenu;
import com.talrevio.guilin.model.InfoClass;

/**
 * Opens the screen of a tapped location menu row: my location, a place on the map, or the class
 * tree to find a merchant (whose detail and map screens send its location).
 */
class ClassItemClickListener implements AdapterView.OnItemClickListener
{
	final MeetLocMainActivity activity;

	ClassItemClickListener(MeetLocMainActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		InfoClass item = (InfoClass) parent.getItemAtPosition(position);
		Intent intent;
		// A class id that matches none of the three constants falls through and opens nothing.
		switch (item.getClassId())
		{
			case LocationMenu.TYPE_SELF:
				// Every screen is started from activity.activity, not from the MeetLocMainActivity
				// itself.
				intent = new Intent(activity.activity, MyLocActivity.class);
				activity.activity.startActivity(intent);
				break;
			case LocationMenu.TYPE_PLACE:
				intent = new Intent(activity.activity, SendMeetLocActivity.class);
				activity.activity.startActivity(intent);
				break;
			case LocationMenu.TYPE_MERCHANT:
				intent = new Intent(activity.activity, CommonClassActivity.class);
				// The merchant route always passes module 0, whatever item was tapped.
				intent.putExtra("moduleID", 0);
				intent.putExtra("moduleName", "生活服务大全");
				activity.activity.startActivity(intent);
				break;
		}
	}
}
