/*
 * Opens the detail view for a tapped list row, passing the module, class, info and template ids,
 * title, class name and distance of the ScenicInfo the adapter holds at that position.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.model.ScenicInfo;

class InfoListItemClickListener implements AdapterView.OnItemClickListener {

	final InfoListActivity activity;
	
	InfoListItemClickListener(InfoListActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parentView, View selectedView, int position, long id) {
		// The row item must be a ScenicInfo, or this cast throws ClassCastException.
		ScenicInfo info = (ScenicInfo) parentView.getItemAtPosition(position);
		CommonInfoManager.resetInstance(activity.context).openDetail(info.getModuleId(), info.getClassId(), info.getInfoId(), info.getTemplateId(), info
				.getInfoTitle(), info.getClassName(), info.getDistance(), null);
	}
	
}
