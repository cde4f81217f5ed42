package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that confirms the cancel and sends the order status through the activity.
 */
class OrderDetailReloadListener implements
		android.content.DialogInterface.OnClickListener {
	final FoodOrderDetailActivity activity;

	OrderDetailReloadListener(FoodOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.showServedResult();
	};
}
