/*
 * Button listener for the non-cancelable no-tickets alert from MovieOrderLoadCallback. It closes
 * the movie order screen, since there are no days to offer.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class MovieOrderEmptyDismissListener implements DialogInterface.OnClickListener {
                        
	final MovieOrderLoadCallback parent;

	MovieOrderEmptyDismissListener(MovieOrderLoadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.parent.activity.finish();
	}
}
