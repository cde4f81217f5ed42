/*
 * Caches the class name, remind checkbox and state TextView of one RemindClassAdapter row, stored
 * in the row's tag.
 */
package com.talrevio.guilin.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public class RemindClassViewHolder {
	final RemindClassAdapter adapter;
	
	protected RemindClassViewHolder(RemindClassAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	CheckBox checkBox;
	TextView stateView;
}
