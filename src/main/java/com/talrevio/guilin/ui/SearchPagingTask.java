/*
 * Loads the next page of nearby search results, 20 at a time, and appends them to the shown list.
 * Pull-to-refresh is turned off once the reported total is reached.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

class SearchPagingTask extends AsyncProgressListener {

	final SearchActivity activity;

	SearchPagingTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		// A one-element array lets searchNearby hand back the total result count, which is then
		// copied into resultCount.
		int[] resultCount = new int[] { activity.resultCount };
		activity.displayedItems = SearchKeywordManager.getInstance(
				activity.parentContext).searchNearby(activity.keyword, "0",
				activity.categoryId,
				activity.context.getResources().getString(R.string.city_id),
				activity.page, 20, resultCount);
		activity.resultCount = resultCount[0];
	}

	@Override
	public void onProgressSuccess() {
		activity.loading = false;
		activity.page++;
		activity.resultItems.addAll(activity.displayedItems);
		activity.resultAdapter.notifyDataSetChanged();
		// page has already been incremented, so this test sees the new value.
		if (activity.page > 1) {
			activity.resultListView.onRefreshComplete();
		}
		if (activity.resultItems.size() > 0) {
			activity.noResultText.setVisibility(View.GONE);
		} else {
			activity.noResultText.setVisibility(View.VISIBLE);
		}
		// Example: with a total of 45, the loaded items grow to 20, 40, then 45. Only after the
		// third page does 45 <= 45 hold, and paging is disabled.
		if (activity.resultCount <= activity.resultItems.size()) {
			activity.resultListView.setMode(Mode.DISABLED);
		}
	}

	@Override
	public void onProgressFailed(Exception e) {
		activity.loading = false;
		activity.resultListView.onRefreshComplete();
	}
}
