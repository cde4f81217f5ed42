/*
 * Handles a pick in the distance dialog. The chosen IdName's id becomes the activity's offset and
 * its name the button label, the distance adapter marks the index as selected, and the list is
 * cleared and reloaded.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.talrevio.guilin.model.IdName;
import com.talrevio.nanning.R;

class AlbumDistanceClickListener implements DialogInterface.OnClickListener {

	final AlbumIcDetailActivity activity;

	AlbumDistanceClickListener(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes distanceNames, so the dialog items must be in the same order as that list.
		activity.offset = ((IdName) activity.distanceNames.get(which)).getId();
		activity.distanceButton.setText(((IdName) activity.distanceNames.get(which))
				.getName());
		Drawable drawable = activity.appContext.getResources().getDrawable(
				R.drawable.ic_state_btn_surrounding_distance_normal);
		activity.distanceButton.setBackgroundDrawable(drawable);
		activity.distanceAdapter.setSelectedIndex(which);
		// Invalidating after setSelectedIndex makes the dialog list redraw with the new selection.
		activity.distanceAdapter.notifyDataSetInvalidated();
		activity.clearData();
		activity.refresh();
	}
}
