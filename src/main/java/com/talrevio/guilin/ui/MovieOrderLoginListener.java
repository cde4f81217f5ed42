/*
 * Dialog button listener that opens the login screen from the movie order form. It adds no extra
 * to the intent and does not finish the order screen.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class MovieOrderLoginListener implements DialogInterface.OnClickListener {
                
	final PostMovieOrderActivity activity;

	MovieOrderLoginListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(this.activity.context, LoginActivity.class);
		this.activity.startActivity(intent);
	}
}
