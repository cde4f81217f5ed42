/*
 * Base for movie order status changes: subclasses supply only newStatus. execute submits that
 * status for the activity's order and stores the returned status name, and onSuccess shows the
 * name and hides the controls that caused the change. onError does nothing, so a failed submit
 * leaves the screen unchanged.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OrderManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Sends the movie order's new status (newStatus). The order type is statusActive (movie); a movie
 * order has no table type or table note.
 */
abstract class OrderStatusCallback implements TaskCallback {
	final MovieOrderDetailActivity activity;

	OrderStatusCallback(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	abstract String newStatus();

	@Override
	public void execute() throws CodedException {
		activity.statusName = OrderManager.getInstance(activity.activityContext)
				.submitOrder(activity.userToken,
						String.valueOf(activity.orderId), activity.statusActive,
						newStatus(), "0", "");
	}

	@Override
	public void onError(CodedException exception) {

	}

	@Override
	public void onSuccess() {
		// An empty returned name leaves the old status text on screen, although statusName itself
		// is still overwritten with the empty string.
		if (!"".equals(activity.statusName)) {
			activity.statusNameText.setText(activity.statusName);
		}
		// With no info id only the command button is hidden; otherwise the whole operation layout
		// is hidden.
		if (activity.infoId == 0)
			activity.commandButton.setVisibility(View.GONE);
		else {
			activity.operationLayout.setVisibility(View.GONE);
		}
	}
}
