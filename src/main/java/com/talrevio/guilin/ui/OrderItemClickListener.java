/*
 * Item click listener for the hotel order list. It takes the tapped row through
 * parent.getItemAtPosition, so every item must be a HotelOrder, and starts
 * HotelOrderDetailActivity with that order's id in the order_id extra.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.HotelOrder;

/**
 * Opens the tapped hotel order in HotelOrderDetailActivity by its order id.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyHotelOrderActivity activity;

	OrderItemClickListener(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HotelOrder order = (HotelOrder) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, HotelOrderDetailActivity.class);
		intent.putExtra("order_id", order.getOrderId());
		activity.startActivity(intent);
	}
}
