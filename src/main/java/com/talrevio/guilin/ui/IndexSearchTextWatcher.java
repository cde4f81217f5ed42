/*
 * TextWatcher for the home search box that calls IndexActivity.searchSuggest after each change;
 * the before and during hooks do nothing.
 */
package com.talrevio.guilin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the home search box asks for suggestions for the new text.
 */
class IndexSearchTextWatcher implements TextWatcher {

	final IndexActivity activity;

	IndexSearchTextWatcher(IndexActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// Called once per edit, so typing several characters triggers one lookup per character.
		activity.searchSuggest();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
