/*
 * Fetches one page of up to 20 infos for the activity's module and class near its longitude and
 * latitude, appends it to the activity's items and refreshes the adapter. The page counter
 * advances only after a successful fetch, so repeated runs walk through the pages.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class DiscountOrderLoadTask extends AsyncProgressListener {
	final DiscountOrderCommonInfoListActivity activity;
	
	DiscountOrderLoadTask(DiscountOrderCommonInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.seenIds = CommonInfoManager.getInstance(activity.context)
				.getInfosByFilter(activity.moduleId, activity.classId, 
						activity.page, 20, 
						activity.longitude, activity.latitude, "", "", 0, 1, 0);
	}
	
	@Override
	public void onProgressSuccess() {
		activity.page += 1;
		
		// Items accumulate across pages (reset() clears them); seenIds holds only the latest page.
		activity.items.addAll(activity.seenIds);
		
		activity.adapter.notifyDataSetChanged();
		
		// The check sees the already incremented page: a load that started at page 0 ends at 1 and
		// does not close the refresh indicator.
		if (activity.page > 1) {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onProgressFailed(Exception error) {
		super.onProgressFailed(error);
		// On failure the page counter and items stay unchanged, so the next refresh asks for the
		// same page again.
		activity.listView.onRefreshComplete();
	}
	
}
