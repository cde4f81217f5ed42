/*
 * Fetches autocomplete suggestions for the activity's keyword. They are shown only if the keyword
 * still equals the one captured when this listener was made.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class SearchLoadListener extends AsyncProgressListener {

	final SearchActivity activity;
	private final String keyword;

	SearchLoadListener(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.autoCompleteArray = SearchKeywordManager.getInstance(
				activity.context).fetchByKeyword(activity.keyword);
	}

	@Override
	public void onProgressSuccess() {
		// Case is ignored: a captured keyword Beach still matches beach, while any other text
		// drops the result.
		if (keyword.equalsIgnoreCase(activity.keyword)) {
			activity.showAutoComplete();
		}
	}

}
