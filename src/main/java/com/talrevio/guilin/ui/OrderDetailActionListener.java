/*
 * A dialog button handler that ignores which button was pressed and calls the order detail
 * activity's showBookingResult.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class OrderDetailActionListener implements DialogInterface.OnClickListener {
	final FoodOrderDetailActivity activity;
	
	OrderDetailActionListener(FoodOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showBookingResult();
	}
}
