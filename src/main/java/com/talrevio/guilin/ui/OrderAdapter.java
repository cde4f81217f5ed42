/*
 * Feeds a hotel order list with rows inflated from user_order_list_item, reusing convertView when
 * one is offered. Each row shows the hotel name, an HTML intro with room type, room count, stay
 * dates and price, and a status name from HotelOrderDetailActivity.statusName. Item ids are the
 * order ids.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.HotelOrder;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Rows of the hotel order list: hotel, room and stay, status. Every item must be a HotelOrder.
 */
class OrderAdapter extends BaseAdapter {

	private final List items;

	private final LayoutInflater inflater;

	/**
	 * Rows are inflated with the host's inflater, as the list screens do when they are embedded.
	 */
	OrderAdapter(Context context, Context parent, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(parent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((HotelOrder) items.get(position)).getOrderId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.user_order_list_item, null);
		}
		TextView nameText = (TextView) view.findViewById(R.id.user_order_list_item_tv_ordername);
		TextView introText = (TextView) view.findViewById(R.id.user_order_list_item_tv_orderintro);
		TextView statusText = (TextView) view.findViewById(R.id.user_order_list_item_tv_orderstatusname);
		HotelOrder order = (HotelOrder) items.get(position);
		// Check-in and check-out times are in seconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		nameText.setText(order.getHotelName());
		// fromHtml turns the br tags into line breaks, giving three intro lines. Multiplying by
		// 1000L makes the product a long, so a value such as 1400000000 seconds becomes
		// 1400000000000 milliseconds without int overflow.
		introText.setText(Html.fromHtml(order.getRoomTypeName() + " " + order.getRoomNum() + "间<br/>"
				+ df.format(order.getCheckinTime() * 1000L) + " 至 "
				+ df.format(order.getCheckoutTime() * 1000L) + "<br/>"
				+ String.valueOf(order.getOrderPrice()) + "元"));
		statusText.setText(HotelOrderDetailActivity.statusName(order.getOrderStatus()));
		return view;
	}
}
