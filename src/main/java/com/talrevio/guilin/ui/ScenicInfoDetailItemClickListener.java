/*
 * Opens the detail of a tapped scenic spot through CommonInfoManager.openDetail. It combines the
 * spot's id and name with the screen's classId and className and the template id of its loaded
 * detail. The -1, 0.0 and null arguments are fixed literals.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.ScenicSpot;
import com.talrevio.guilin.data.CommonInfoManager;

class ScenicInfoDetailItemClickListener implements AdapterView.OnItemClickListener {
	final ScenicInfoDetailActivity activity;
	
	ScenicInfoDetailItemClickListener(ScenicInfoDetailActivity paramScenicInfoDetailActivity) {
		activity = paramScenicInfoDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's entry for the row must be a ScenicSpot.
		ScenicSpot scenicSpot = (ScenicSpot) parent.getItemAtPosition(position);
		
		// activity.detail must already be loaded; its template id is passed for the tapped spot.
		CommonInfoManager.resetInstance(activity.context).openDetail(
				-1, 
				activity.classId, 
				scenicSpot.getId(), 
				activity.detail.getTemplateId(), 
				scenicSpot.getName(), 
				activity.className, 
				0.0, 
				null);
	}

}
