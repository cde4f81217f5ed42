/*
 * Dialog click listener for SetHotelOrderActivity that calls requestFocus on userNameView, so the
 * user is back in that field once the message closes.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * OK of the empty contact name message: puts the focus on that field.
 */
class NameEmptyListener implements DialogInterface.OnClickListener {
	final SetHotelOrderActivity activity;

	NameEmptyListener(SetHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.userNameView.requestFocus();
	}
}
