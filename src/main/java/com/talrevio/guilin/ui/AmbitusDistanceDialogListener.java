/*
 * This dialog click handler takes the chosen IdName from distanceNames, uses its id as the search
 * radius and its name as the button label, marks the row in distanceAdapter, and then clears and
 * reloads the list.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.talrevio.guilin.model.IdName;
import com.talrevio.nanning.R;

/**
 * Applies the distance picked in the dialog as the search radius and reloads the list.
 */
class AmbitusDistanceDialogListener implements DialogInterface.OnClickListener {
	final AmbitusInfoActivity activity;

	AmbitusDistanceDialogListener(AmbitusInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes distanceNames, so that list and the list shown by distanceAdapter must
		// stay in the same order.
		activity.radius = ((IdName) activity.distanceNames.get(which)).getId();
		activity.distanceButton.setText(((IdName) activity.distanceNames.get(which))
				.getName());
		Drawable drawable = activity.appContext.getResources().getDrawable(
				R.drawable.ic_state_btn_surrounding_distance_normal);
		activity.distanceButton.setBackgroundDrawable(drawable);
		activity.distanceAdapter.setSelectedIndex(which);
		activity.distanceAdapter.notifyDataSetInvalidated();
		activity.clearData();
		activity.refresh();
	}
}
