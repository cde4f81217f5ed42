/*
 * Background task for one page of articles. execute posts the loading state, searches classId's
 * page currentPage with 20 per page, appends the results to infos, and advances the counters.
 * onError and onSuccess post the fail or success runnable to the activity's handler.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.Article;
import com.talrevio.guilin.data.PublicInfoRepository;
import com.talrevio.guilin.utility.CodedException;

class PublicInfoListLoadCallback implements TaskCallback {
	final PublicInfoListActivity activity;
	
	PublicInfoListLoadCallback(PublicInfoListActivity paramPublicInfoListActivity) {
		activity = paramPublicInfoListActivity;
	}

	@Override
	public void execute() throws CodedException {
		activity.handler.post(new PublicInfoListStartRunnable(this));
		// The count holds loadedCount on the way in, and the value the search leaves there becomes
		// the new loadedCount, which the success runnable compares with totalCount.
		int count[] = new int[]{activity.loadedCount};
		activity.infoList = PublicInfoRepository.getInstance(activity.parentContext)
				.searchPublicInfo(String.valueOf(activity.classId), 
								String.valueOf(activity.currentPage), 
								String.valueOf(20), count);
		activity.loadedCount = count[0];
		for (int i = 0; i < activity.infoList.size(); i++) {
			activity.infos.add((Article) activity.infoList.get(i));
		}
		activity.totalCount += activity.infoList.size();
		// currentPage advances only when the search returns without throwing, so a retry asks for
		// the same page again.
		activity.currentPage++;
	}

	@Override
	public void onError(CodedException exception) {
		activity.handler.post(new PublicInfoListFailRunnable(this));
	}

	@Override
	public void onSuccess() {
		activity.handler.post(new PublicInfoListSuccessRunnable(this));
	}

}
