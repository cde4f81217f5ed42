/*
 * Dialog button listener that dismisses the dialog and marks the owning AppUpdater as cancelled
 * through its cancelled field.
 */
package com.talrevio.guilin.utility;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final AppUpdater owner;

	ConfirmDialogListener(AppUpdater aUpdate) {
		owner = aUpdate;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		owner.cancelled = true;
	}
}
