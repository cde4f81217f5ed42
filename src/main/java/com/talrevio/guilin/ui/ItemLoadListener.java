/*
 * Fetches keyword suggestions in the background for the typed name and shows them only if the name
 * still matches the activity's latest keyword, ignoring case, so replies for older input are not
 * displayed.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ItemLoadListener extends AsyncProgressListener {
	final InfoListActivity activity;
	private final String name;
	
	ItemLoadListener(InfoListActivity a, String n) {
		activity = a;
		name = n;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.suggestWords = SearchKeywordManager.getInstance(activity.context).fetchByKeyword(name);
	}

	@Override
	public void onProgressSuccess() {

		if (name.equalsIgnoreCase(activity.lastKeyword)) {
			activity.showSuggestions();
		}

	}

}
