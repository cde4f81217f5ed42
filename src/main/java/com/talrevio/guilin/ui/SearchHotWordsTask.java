/*
 * Loads the stored search history into activity.historyList in onProgress and shows it in
 * onProgressSuccess, so showHistory reads the list that was just filled.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.lib.async.AsyncProgressListener;

class SearchHotWordsTask extends AsyncProgressListener {

	final SearchActivity activity;

	SearchHotWordsTask(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgress() {
		activity.historyList = SearchKeywordManager.getInstance(
				activity.context).getSearchHistory();
	}
	@Override
	public void onProgressSuccess() {
		activity.showHistory();
	}

}
