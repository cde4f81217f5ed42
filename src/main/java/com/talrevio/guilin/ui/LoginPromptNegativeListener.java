/*
 * Finishes MovieOrderDetailActivity for whichever button it is attached to; the dialog and which
 * arguments are ignored.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that closes the movie order detail.
 */
class LoginPromptNegativeListener implements DialogInterface.OnClickListener {
	final MovieOrderDetailActivity activity;

	LoginPromptNegativeListener(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
