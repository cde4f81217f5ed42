/*
 * Choice-dialog listener that passes the tapped position to the activity's selectPlan and then
 * closes the dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ThirdChoiceClickListener implements DialogInterface.OnClickListener {
                        
	final PostMovieOrderActivity activity;

	ThirdChoiceClickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.selectPlan(which);
		dialogInterface.dismiss();
	}
}
