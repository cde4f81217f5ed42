/*
 * Holds the child views of one room row so RoomListAdapter can fill a recycled row without looking
 * them up again.
 */
package com.talrevio.guilin.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RoomViewHolder {

	protected RoomViewHolder(RoomListAdapter adapter) {
		this.adapter = adapter;
	}

	final RoomListAdapter adapter;

	TextView priceText;

	TextView roomTypeText;
	
	TextView timeTypeText;
	
	LinearLayout wifiLayout;

	LinearLayout eatLayout;

	Button orderButton;

}
