/*
 * The only change from OrderStatusCallback is the status value, which is read from the activity
 * each time newStatus is called.
 */
package com.talrevio.guilin.ui;

/**
 * Cancels the movie order: sends statusDisabled as the new order status.
 */
class CancelOrderCallback extends OrderStatusCallback {

	CancelOrderCallback(MovieOrderDetailActivity activity) {
		super(activity);
	}

	@Override
	String newStatus() {
		return activity.statusDisabled;
	}
}
