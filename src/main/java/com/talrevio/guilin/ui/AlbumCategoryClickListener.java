/*
 * Handles a pick in the category dialog. The InfoClass at index which supplies the activity's
 * class id and the button label, and the adapter is told which index is selected. The activity's
 * data is then cleared and reloaded.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.talrevio.guilin.model.InfoClass;
import com.talrevio.nanning.R;

class AlbumCategoryClickListener implements DialogInterface.OnClickListener {

	final AlbumIcDetailActivity activity;

	AlbumCategoryClickListener(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which must be a valid index into categoryList, and the dialog's items must be in the
		// same order as that list.
		activity.loadedCount = ((InfoClass) activity.categoryList.get(which)).getClassId();
		activity.categoryButton.setText(((InfoClass) activity.categoryList.get(which))
				.getClassName());
		Drawable drawable = activity.appContext.getResources().getDrawable(
				R.drawable.ic_state_btn_surrounding_category_normal);
		activity.categoryButton.setBackgroundDrawable(drawable);
		activity.categoryAdapter.setSelectedIndex(which);
		activity.categoryAdapter.notifyDataSetInvalidated();
		activity.clearData();
		activity.refresh();
	}
}
