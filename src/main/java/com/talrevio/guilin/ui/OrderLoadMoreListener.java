/*
 * Click listener for the list footer that only calls MyHotelOrderActivity.loadOrders; which page
 * is fetched depends on the activity's counters.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * Footer of the hotel order list: loads the next page, or the same page again after a failure.
 */
class OrderLoadMoreListener implements View.OnClickListener {
	final MyHotelOrderActivity activity;

	OrderLoadMoreListener(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadOrders();
	}
}
