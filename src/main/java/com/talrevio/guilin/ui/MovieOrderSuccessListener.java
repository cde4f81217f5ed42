/*
 * Button listener for the booking-success alert that closes the movie order activity, reached
 * through the submitting callback.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class MovieOrderSuccessListener implements DialogInterface.OnClickListener { 
        
	final MovieOrderSubmitCallback parent;

	MovieOrderSuccessListener(MovieOrderSubmitCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.parent.activity.finish();
	}
}
