/*
 * This listener ignores which dialog and button fired it and always calls cancelOrder, so it must
 * be attached only to the confirming button.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that confirms the title-bar cancel and hands it to the activity.
 */
class CancelOrderButtonDialogListener implements DialogInterface.OnClickListener {
	final MovieOrderDetailActivity activity;

	CancelOrderButtonDialogListener(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelOrder();
	}
}
