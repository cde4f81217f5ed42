/*
 * Dialog click listener for SetHotelOrderActivity that calls requestFocus on userNumView,
 * whichever button was pressed.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * OK of the empty contact phone message: puts the focus on that field.
 */
class PhoneEmptyListener implements DialogInterface.OnClickListener {
	final SetHotelOrderActivity activity;

	PhoneEmptyListener(SetHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.userNumView.requestFocus();
	}
}
