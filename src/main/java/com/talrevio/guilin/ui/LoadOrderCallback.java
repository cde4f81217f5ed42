/*
 * Task callback for MovieOrderDetailActivity: execute fetches the order summary with the
 * activity's userToken and orderId and stores it in order, and onSuccess calls updateViews, which
 * reads that field. Both userToken and orderId must be set before the task runs.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OrderManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the movie order for the activity's order id, then refreshes the views.
 */
class LoadOrderCallback implements TaskCallback {
	final MovieOrderDetailActivity activity;

	LoadOrderCallback(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.order = OrderManager.getInstance(activity.activityContext)
				.fetchOrderSummary(activity.userToken,
						String.valueOf(activity.orderId));
	}

	@Override
	public void onError(CodedException exception) {

	}

	@Override
	public void onSuccess() {
		activity.updateViews();
	}
}
