/*
 * Caches a station row's layout, city text and clear button, kept as the row's tag so
 * StationListAdapter looks them up once per view.
 */
package com.dorsabex.ticket.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StationViewHolder {

	final StationListAdapter adapter;
	RelativeLayout itemLayout;
	TextView cityView;
	Button clearButton;
	
	protected StationViewHolder(StationListAdapter adapter) {
        this.adapter = adapter;
    }
}
