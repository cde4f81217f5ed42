/*
 * Choice-dialog listener that passes the tapped position to the activity's selectDay and then
 * closes the dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class FirstChoiceClickListener implements DialogInterface.OnClickListener {
        
	final PostMovieOrderActivity activity;

	FirstChoiceClickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.selectDay(which);
		dialogInterface.dismiss();
	}
}
