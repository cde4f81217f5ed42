/*
 * Fetches search-word suggestions for a keyword into activity.searchWordArray, then shows them
 * only if the activity's current keyword still matches.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class IndexCategoryLoader extends AsyncProgressListener {

	final IndexActivity activity;

	private final String keyword;

	IndexCategoryLoader(IndexActivity activity, final String k) {
		super();
		this.activity = activity;
		keyword = k;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.searchWordArray =
				SearchKeywordManager.getInstance(activity.activityContext)
						.fetchByKeyword(keyword);
	}

	@Override
	public void onProgressSuccess() {
		// Drops stale results: if the user typed "gu" and then "gui", the "gu" result is stored
		// but not shown. The comparison ignores case.
		if (keyword.equalsIgnoreCase(activity.searchKeyword)) {
			activity.showSearchWords();
		}
	}

}
