/*
 * Runs a search from a tapped autocomplete suggestion by copying its word into the keyword box and
 * submitting it.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SearchSuggestItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchSuggestItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> item = (HashMap<String, Object>) parent
				.getAdapter().getItem(position);
		if (item != null) {
			// Setting hasMore first makes SearchTextWatcher treat the following setText as a
			// change made by code and not fetch suggestions again.
			activity.hasMore = true;
			activity.keywordEdit.setText((String) item.get("word"));
			activity.submitSearch();
		}
	}
}
