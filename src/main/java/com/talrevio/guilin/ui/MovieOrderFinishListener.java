/*
 * Dialog button listener that closes the movie order activity, whichever button index it receives.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class MovieOrderFinishListener implements DialogInterface.OnClickListener {
                
	final PostMovieOrderActivity activity;

	MovieOrderFinishListener(PostMovieOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.finish();
	}
}
