/*
 * Caches a seat cell's type and count views so SeatTypeAdapter finds them once per view.
 */
package com.dorsabex.ticket.adapter;

import android.widget.TextView;

public class SeatTypeViewHolder {

	final SeatTypeAdapter adapter;
	TextView seatTypeView;
	TextView seatCountView;
	protected SeatTypeViewHolder(SeatTypeAdapter adapter) {
        this.adapter = adapter;
    }
	
}
