/*
 * Fetches one hotel by the detail screen's infoId in onProgress, then in onProgressSuccess builds
 * a RoomListAdapter over its rooms and copies each row view into container.
 */
package com.talrevio.guilin.ui;

import android.widget.LinearLayout;

import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.model.SpotInfo;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

/**
 * Rooms of a hotel detail: loads the hotel with its rooms and adds one RoomListAdapter row per
 * room to container; a row's order button opens SetHotelOrderActivity.
 */
class RoomListLoadListener extends AsyncProgressListener {
	private final LinearLayout container;
	private SpotInfo hotel;

	final InfoDetailTemplateBaseActivity activity;

	RoomListLoadListener(InfoDetailTemplateBaseActivity activity, LinearLayout container) {
		this.activity = activity;
		this.container = container;
	}

	@Override
	public void onProgress() throws CodedException {
		hotel = DateIndexFinder.getInstance(activity.context).getHotel(activity.infoId);
	}

	@Override
	public void onProgressSuccess() {
		// A missing hotel or a missing room list leaves container unchanged.
		if (hotel != null && hotel.getRooms() != null) {
			RoomListAdapter adapter = new RoomListAdapter(activity.context, hotel.getRooms(), hotel);
			// The adapter only builds the row views and is never attached; each row is appended
			// after whatever container already holds.
			for (int i = 0; i < adapter.getCount(); i++) {
				container.addView(adapter.getView(i, null, container));
			}
		}
	}
}
