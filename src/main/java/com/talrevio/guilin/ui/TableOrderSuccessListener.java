/*
 * Button listener for the booking-success alert that closes the table order activity, reached
 * through the submitting callback.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class TableOrderSuccessListener implements DialogInterface.OnClickListener {
	final TableOrderSubmitCallback parent;

	TableOrderSuccessListener(TableOrderSubmitCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.parent.activity.finish();
	}
}
