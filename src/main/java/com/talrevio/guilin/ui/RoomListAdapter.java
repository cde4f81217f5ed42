/*
 * Lists the rooms of one hotel. Each row shows price, room type, wifi and meal badges and an order
 * button. Rows are recycled through a RoomViewHolder kept in the view's tag. Each bind gives the
 * order button a RoomOrderClickListener holding that row's room and this adapter, which carries
 * the hotel data for the booking screen.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.RoomInfo;
import com.talrevio.guilin.model.SpotInfo;
import com.talrevio.nanning.R;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {

	/**
	 * Package-visible so RoomOrderClickListener can start activities with it.
	 */
	Context context;

	/**
	 * Hotel whose details RoomOrderClickListener copies into each order intent.
	 */
	SpotInfo hotelInfo;

	private List items;
	private LayoutInflater inflater;

	public RoomListAdapter(final Context context, final List items, SpotInfo hotelInfo){
		this.context = context;
        this.items = items;
        this.hotelInfo = hotelInfo;
        inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(final int n) {
		// Out-of-range indexes return null instead of throwing.
		return n < this.items.size() ? this.items.get(n) : null;
	}

	@Override
	public long getItemId(final int n) {
		// The room id serves as the row id; out-of-range indexes give 0.
		return n < this.items.size() ? ((RoomInfo) this.items.get(n)).getRoomId() : 0L;
	}

	@Override
	public View getView(final int n, View view, final ViewGroup viewGroup) {
        final RoomInfo roomInfo = (RoomInfo) this.items.get(n);
        // A recycled view is reused only if its id matches the row layout's id; anything else is
        // replaced by a fresh inflate.
        if (view == null || view.getId() != R.id.hotel_info_room_list_item){
        	view = inflater.inflate(R.layout.hotel_info_room_list_item, viewGroup, false);
        }
        // The holder found in the tag saves repeated findViewById calls on recycled rows.
        RoomViewHolder rvh = (RoomViewHolder) view.getTag();
        if (rvh == null) {
        	rvh = new RoomViewHolder(this);
        	rvh.priceText = (TextView)view.findViewById(R.id.hotel_info_room_list_item_tv_price);
        	rvh.roomTypeText = (TextView)view.findViewById(R.id.hotel_info_room_list_item_tv_room_type_name);
        	rvh.timeTypeText = (TextView)view.findViewById(R.id.hotel_info_room_list_item_tv_time_type);
        	rvh.wifiLayout = (LinearLayout)view.findViewById(R.id.hotel_info_room_list_item_ll_service_wifi);
        	rvh.eatLayout = (LinearLayout)view.findViewById(R.id.hotel_info_room_list_item_ll_service_eat);
        	rvh.orderButton = (Button)view.findViewById(R.id.hotel_info_room_list_item_btn_order);
            view.setTag(rvh);
        }
        // A null room leaves the recycled row showing its earlier content.
        if (roomInfo != null){
        	// The price has no decimals and is rounded half up, e.g. 199.6 shows as "200".
        	rvh.priceText.setText(String.format("%1$.0f", roomInfo.getRoomPrice()));
        	rvh.roomTypeText.setText(roomInfo.getRoomTypeName());
        	rvh.timeTypeText.setText("/ 今夜");
        	if (roomInfo.isNet()){
        		rvh.wifiLayout.setVisibility(View.VISIBLE);
        	} else {
        		rvh.wifiLayout.setVisibility(View.GONE);
        	}
        	if (roomInfo.isEat()){
        		rvh.eatLayout.setVisibility(View.VISIBLE);
        	} else {
        		rvh.eatLayout.setVisibility(View.GONE);
        	}
        	if (roomInfo.isFull()){
        		rvh.orderButton.setEnabled(false);
        	} else {
        		rvh.orderButton.setEnabled(true);
        	}
        	// A new listener is set on every bind, so a recycled button always orders the room now
        	// shown.
        	rvh.orderButton.setOnClickListener(new RoomOrderClickListener(this, roomInfo));
        }
        return view;
	}

	
}
