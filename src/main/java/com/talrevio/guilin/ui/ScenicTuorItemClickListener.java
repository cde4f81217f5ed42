/*
 * Opens ScenicTuorInfoDetailActivity for the tapped ScenicSpot, passing the activity's module,
 * class id and class name and the spot's id as intent extras.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.ScenicSpot;

class ScenicTuorItemClickListener implements AdapterView.OnItemClickListener {

	final ScenicTuorInfoActivity activity;

	ScenicTuorItemClickListener(ScenicTuorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long arg3) {
		ScenicSpot scenic = (ScenicSpot) adapter.getItemAtPosition(position);
		Intent intent = new Intent(activity.context,
				ScenicTuorInfoDetailActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		// Extra keys must match what the detail activity reads, including the spelling calss_id.
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("class_name", activity.className);
		intent.putExtra("info_id", scenic.getId());
		activity.context.startActivity(intent);
	}

}
