package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that confirms 客满 and sends the order status through the activity.
 */
class OrderDetailRetryListener implements
		android.content.DialogInterface.OnClickListener {
	final FoodOrderDetailActivity activity;

	OrderDetailRetryListener(FoodOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.showServedResult();
	};
}
