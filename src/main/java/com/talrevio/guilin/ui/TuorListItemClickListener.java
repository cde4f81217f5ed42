/*
 * Item listener on TuorListActivity's list. It passes the tapped ScenicInfo's module and info id,
 * plus the activity's class id and name, to ScenicTuorInfoActivity.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.ScenicInfo;

/**
 * Opens the overview of the tapped tour.
 */
class TuorListItemClickListener implements AdapterView.OnItemClickListener {
	final TuorListActivity activity;

	TuorListItemClickListener(TuorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScenicInfo info = (ScenicInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context, ScenicTuorInfoActivity.class);
		// The module id is the tour's own, not the activity's moduleId.
		intent.putExtra("moduleID", info.getModuleId());
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("class_name", activity.className);
		intent.putExtra("info_id", info.getInfoId());
		activity.context.startActivity(intent);
	}
}
