/*
 * Opens NewOpenDetailActivity for the tapped ScenicInfo. It passes the item's module id, the
 * list's class id and the item's info id as extras.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.ScenicInfo;

class NewOpenListItemClickListener implements AdapterView.OnItemClickListener {
	final NewOpenListActivity activity;

	NewOpenListItemClickListener(NewOpenListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScenicInfo info = (ScenicInfo) parent.getItemAtPosition(position);

		Intent intent = new Intent(this.activity.context, NewOpenDetailActivity.class);
		// Intent extras are looked up by key, so a receiver depends on these exact strings:
		// moduleID, calss_id and info_id.
		intent.putExtra("moduleID", info.getModuleId());
		intent.putExtra("calss_id", this.activity.classId);
		intent.putExtra("info_id", info.getInfoId());
		this.activity.context.startActivity(intent);
	}
}
