/*
 * Choice-dialog listener that passes the tapped position to the activity's selectMovie and then
 * closes the dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class SecondChoiceClickListener implements DialogInterface.OnClickListener {
        
	final PostMovieOrderActivity activity;

	SecondChoiceClickListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.selectMovie(which);
		dialogInterface.dismiss();
	}
}
