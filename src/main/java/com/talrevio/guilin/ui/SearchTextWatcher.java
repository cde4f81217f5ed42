/*
 * Switches the search screen as the keyword box changes. Non-empty text hides the history and asks
 * for autocomplete; empty text hides the suggestions and reloads the hot words.
 */
package com.talrevio.guilin.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.historyScrollView.setVisibility(View.GONE);
			// hasMore marks one text change made by code. It is consumed here, so only that one
			// change skips autocomplete.
			if (activity.hasMore) {
				activity.hasMore = false;
			} else {
				activity.autoComplete();
			}
		} else {
			activity.autoCompleteLayout.setVisibility(View.GONE);
			activity.loadHotWords();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
