/*
 * Feeds each edit of the from-station field into SelectStationActivity: it stores the trimmed text
 * as fromKey and, only while enabled is set, reloads the station list for that key.
 */
package com.dorsabex.ticket.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the from field narrows the station list. The item click clears enabled before it sets
 * the text, so a picked name does not search again.
 */
class FromStationTextWatcher implements TextWatcher {

	final SelectStationActivity activity;

	FromStationTextWatcher(SelectStationActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// fromKey is reassigned on every change, including text set by an item click, so it always
		// matches the field's trimmed content even when no search runs.
		activity.fromKey = s.toString().trim();
		if (activity.enabled)
			activity.loadStations(activity.fromKey);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
