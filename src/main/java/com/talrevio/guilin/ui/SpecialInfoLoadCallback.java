/*
 * Loads pages of a special topic near the activity's longitude and latitude. onProgress fetches
 * page activity.page into pageItems, and the success or failure callback then updates the list and
 * ends the pull-to-refresh state.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

/**
 * Loads the next page (20 entries) of the special topic and appends it to the list.
 */
class SpecialInfoLoadCallback extends AsyncProgressListener {
	final SpecialInfoListActivity activity;

	SpecialInfoLoadCallback(SpecialInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.pageItems = CommonInfoManager.getInstance(activity.activityContext)
				.getInfosByLocation(activity.specialId, activity.page, 20,
						activity.longitude, activity.latitude);
	}

	@Override
	public void onProgressSuccess() {
		// page advances only after a successful fetch, so a failed load retries the same page.
		activity.page += 1;
		activity.items.addAll(activity.pageItems);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onProgressFailed(Exception error) {
		// Both outcomes call onRefreshComplete, so the list's refresh indicator stops even when
		// the fetch fails.
		super.onProgressFailed(error);
		activity.listView.onRefreshComplete();
	}
}
