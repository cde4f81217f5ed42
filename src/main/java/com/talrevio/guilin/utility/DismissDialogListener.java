/*
 * Dialog button listener that only dismisses the dialog; it keeps its AppUpdater but does not use
 * it.
 */
package com.talrevio.guilin.utility;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	DismissDialogListener(AppUpdater aUpdate) {
		owner = aUpdate;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
