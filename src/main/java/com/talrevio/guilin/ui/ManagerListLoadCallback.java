/*
 * Task callback for the manager list: execute posts the loading footer to uiHandler, then fetches
 * the user's active items with totalCount as an out-parameter. onError and onSuccess post the
 * failure task or the done task to the same handler.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.ItemListFetcher;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.StateCodes;

class ManagerListLoadCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopManagerListActivity activity;

	ManagerListLoadCallback(
			UserShopManagerListActivity userShopManagerListActivity) {
		activity = userShopManagerListActivity;
	}

	@Override
	public void execute() throws CodedException {
		// This is posted before the fetch so the loading footer can appear while the fetch runs.
		activity.uiHandler.post(new ManagerListLoadingTask(this));
		int[] outCount = { activity.totalCount };

		// keyword ends up holding the user id, which is passed as the first fetch argument.
		activity.keyword = UserAccountManager
				.getInstance(activity.context).getUserId();
		activity.infoList = ItemListFetcher
				.getInstance(activity.context).fetchItemList(
						activity.keyword, StateCodes.stateActive,
						outCount);
		activity.totalCount = outCount[0];
	}

	@Override
	public void onError(CodedException ex) {
		activity.uiHandler.post(new ManagerListFailedTask(this));
	}

	@Override
	public void onSuccess() {
		activity.uiHandler.post(new ManagerListDoneTask(this));
	}
}
