/*
 * Dialog button listener that calls confirmOrder on MovieOrderDetailActivity, whatever button
 * index arrives.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that confirms the row's confirm and hands it to the activity.
 */
class ConfirmOrderDialogListener implements DialogInterface.OnClickListener {
	final MovieOrderDetailActivity activity;

	ConfirmOrderDialogListener(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmOrder();
	}
}
