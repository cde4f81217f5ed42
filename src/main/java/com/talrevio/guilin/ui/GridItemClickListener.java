/*
 * Grid item listener that passes the tapped Record's id to MoreClassListActivity.openModule.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.Record;

/**
 * Downloads the tapped city app.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final MoreClassListActivity activity;

	GridItemClickListener(MoreClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be Record objects, or the cast throws ClassCastException.
		activity.openModule(((Record) parent.getItemAtPosition(position)).getRecordId());
	}
}
