/*
 * This dialog click handler looks up the chosen row in categoryNames, stores its class id and name
 * on the activity, marks the row in categoryAdapter, and then clears and reloads the list.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.talrevio.guilin.model.InfoClass;
import com.talrevio.nanning.R;

/**
 * Applies the category picked in the dialog and reloads the list.
 */
class AmbitusCategoryDialogListener implements DialogInterface.OnClickListener {
	final AmbitusInfoActivity activity;

	AmbitusCategoryDialogListener(AmbitusInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The chosen class id goes into startOffset. which must be a valid index into
		// categoryNames, the same list the dialog adapter shows.
		activity.startOffset = ((InfoClass) activity.categoryNames.get(which)).getClassId();
		activity.categoryButton.setText(((InfoClass) activity.categoryNames.get(which))
				.getClassName());
		Drawable drawable = activity.appContext.getResources().getDrawable(
				R.drawable.ic_state_btn_surrounding_category_normal);
		activity.categoryButton.setBackgroundDrawable(drawable);
		activity.categoryAdapter.setSelectedIndex(which);
		activity.categoryAdapter.notifyDataSetInvalidated();
		// The data is cleared before refresh, so the reload starts from an empty list instead of
		// adding to the old category's results.
		activity.clearData();
		activity.refresh();
	}
}
