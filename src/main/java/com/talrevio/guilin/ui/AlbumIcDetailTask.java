package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the page pageNumber of the items around the merchant infoId, within the chosen distance
 * (offset) and category (loadedCount), into pendingList; pageIndex receives the server total.
 */
class AlbumIcDetailTask implements TaskCallback {
	final AlbumIcDetailActivity activity;

	AlbumIcDetailTask(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.handler.post(new AlbumIcDetailLoadingRunnable(this));

		int[] count = new int[1];
		activity.pendingList = CommonInfoManager.getInstance(activity.appContext)
				.fetchInfoListByType(String.valueOf(activity.infoId), activity.pageNumber, 20,
						count, activity.offset, activity.loadedCount);
		activity.pageIndex = count[0];
	}

	@Override
	public void onSuccess() {
		activity.handler.post(new AlbumIcDetailPageRunnable(this));
	}

	@Override
	public void onError(CodedException exception) {
		activity.handler.post(new NewsListLoadFailedRunnable(this));
	}
}
