/*
 * This does the same as CancelOrderButtonDialogListener, a direct call to cancelOrder that ignores
 * which button fired, and it is used by the per-row dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that confirms the row's cancel and hands it to the activity.
 */
class CancelOrderDialogListener implements DialogInterface.OnClickListener {
	final MovieOrderDetailActivity activity;

	CancelOrderDialogListener(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelOrder();
	}
}
