/*
 * Opens SetHotelOrderActivity for one room. Hotel details come from the adapter's hotelInfo and
 * the room id and type name from the room given at creation.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

import com.talrevio.guilin.model.RoomInfo;

class RoomOrderClickListener implements View.OnClickListener {

	final RoomListAdapter adapter;


	private final RoomInfo room;


	RoomOrderClickListener(final RoomListAdapter ad, final RoomInfo obj) {
		this.adapter = ad;
		room = obj;
	}

	@Override
	public void onClick(View v) {
		// Hotel and room values are read when the click happens, not when the listener is built.
		Intent mpi = new Intent(adapter.context, SetHotelOrderActivity.class);
		mpi.putExtra("info_id", adapter.hotelInfo.getInfoId());
		mpi.putExtra("info_title", adapter.hotelInfo.getInfoName());
		mpi.putExtra("info_address", adapter.hotelInfo.getAddress());
		mpi.putExtra("gps_jd", adapter.hotelInfo.getGpsJd());
		mpi.putExtra("gps_wd", adapter.hotelInfo.getGpsWd());
		mpi.putExtra("roomID", room.getRoomId());
		mpi.putExtra("room_type_name", room.getRoomTypeName());
		adapter.context.startActivity(mpi);
	}

}
