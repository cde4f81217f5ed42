/*
 * Task callback for the shop list. execute posts the loading footer to activity.handler, fetches
 * the user's active items, and stores the list in cachedShops and the total count in offset.
 * onError and onSuccess post the failure task or the done task to the same handler.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ItemListFetcher;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.StateCodes;

class ShopListLoadCallback implements TaskCallback {
	final UserShopListActivity activity;

	ShopListLoadCallback(
			UserShopListActivity userShopListActivity) {
		activity = userShopListActivity;
	}

	@Override
	public void execute() throws CodedException {
		activity.handler.post(new ShopListLoadingTask(this));
		// This out-parameter is seeded with the current offset; after the fetch, offset is the
		// total count that ShopListDoneTask compares with loadedCount, not a start position.
		int[] outCount = { activity.offset };

		// searchText ends up holding the user id, which is passed as the first fetch argument.
		activity.searchText = UserAccountManager
				.getInstance(activity.activityContext).getUserId();
		activity.cachedShops = ItemListFetcher
				.getInstance(activity.activityContext).fetchItemList(
						activity.searchText, StateCodes.stateActive,
						outCount);
		activity.offset = outCount[0];
	}

	@Override
	public void onError(CodedException ex) {
		activity.handler.post(new ShopListFailedTask(this));
	}

	@Override
	public void onSuccess() {
		activity.handler.post(new ShopListDoneTask(this));
	}
}
