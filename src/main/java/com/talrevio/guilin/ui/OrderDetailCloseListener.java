/*
 * Closes the order detail activity when its dialog button is pressed, whichever button that was.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class OrderDetailCloseListener implements DialogInterface.OnClickListener {
	final FoodOrderDetailActivity activity;
	
	OrderDetailCloseListener(FoodOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
