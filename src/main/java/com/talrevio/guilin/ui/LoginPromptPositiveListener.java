/*
 * Dialog click listener whose extras are read from MovieOrderDetailActivity at click time, not
 * when the listener is made, so they reflect the order as it is then.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens login with next_activity 11, passing the order's info id, order id, status and status
 * name.
 */
class LoginPromptPositiveListener implements DialogInterface.OnClickListener {
	final MovieOrderDetailActivity activity;

	LoginPromptPositiveListener(MovieOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent loginintent = new Intent(activity.activityContext,
				LoginActivity.class);
		loginintent.putExtra("next_activity", 11);
		loginintent.putExtra("info_id", activity.infoId);
		loginintent.putExtra("order_id", activity.orderId);
		loginintent.putExtra("order_status", activity.orderStatus);
		// statusName is the field OrderStatusCallback updates after a status change, so the latest
		// name is passed.
		loginintent.putExtra("order_statusname", activity.statusName);

		activity.startActivity(loginintent);
	}
}
