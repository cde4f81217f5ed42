/*
 * Specializes OrderStatusCallback for confirming a movie order by choosing the status value.
 */
package com.talrevio.guilin.ui;

/**
 * Confirms the movie order: sends statusEnabled as the new order status.
 */
class ConfirmOrderCallback extends OrderStatusCallback {

	ConfirmOrderCallback(MovieOrderDetailActivity activity) {
		super(activity);
	}

	@Override
	String newStatus() {
		// Read on every call, so a later change to statusEnabled is picked up.
		return activity.statusEnabled;
	}
}
