/*
 * Caches a train row's seven text views and its seat grid, kept as the row's tag so
 * TrainListAdapter looks them up once per view.
 */
package com.dorsabex.ticket.adapter;

import android.widget.GridView;
import android.widget.TextView;

public class TrainViewHolder {

	final TrainListAdapter adapter;
	
	TextView trainNoView;
	TextView fromView;
	TextView toView;
	TextView startTimeView;
	TextView arriveTimeView;
	TextView takeTimeHourView;
	TextView takeTimeSecondView;
	GridView seatGrid;
	
	protected TrainViewHolder(TrainListAdapter adapter) {
        this.adapter = adapter;
    }
}
