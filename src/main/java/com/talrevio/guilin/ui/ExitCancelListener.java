/*
 * Dismisses the exit confirmation dialog and does nothing else, so the tabs stay open.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * "取消" of the exit dialog: closes the dialog and stays in the app.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

	final MainTabActivity activity;

	ExitCancelListener(MainTabActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
