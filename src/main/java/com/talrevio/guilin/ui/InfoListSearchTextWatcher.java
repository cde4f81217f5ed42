/*
 * TextWatcher for the info list keyword box that calls InfoListActivity.onSearchTextChanged after
 * every edit and ignores the before and during hooks.
 */
package com.talrevio.guilin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs the keyword suggestion lookup of the info list whenever the keyword changes.
 */
class InfoListSearchTextWatcher implements TextWatcher {

	final InfoListActivity activity;

	InfoListSearchTextWatcher(InfoListActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// Runs after every single edit, deletions included, so clearing the box also triggers a
		// lookup.
		activity.onSearchTextChanged();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
