/*
 * Applies a tapped search suggestion: takes the map at that position from the list's adapter, puts
 * its word entry into the activity's keyword field and starts the search; a null item is skipped.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {

	final InfoListActivity activity;
	
	SearchSuggestionClickListener(InfoListActivity a) {
		activity = a;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parentView, View selectedView, int position, long id) {
		
		HashMap<String, String> item = (HashMap<String, String>) ((Adapter) parentView.getAdapter()).getItem(position);

		if (item != null) {
			activity.keywordInput.setText(item.get("word"));
			activity.doSearch();
		}

	}
}
