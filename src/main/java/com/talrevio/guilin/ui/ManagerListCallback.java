/*
 * Task callback that fetches the user's active items for UserShopManagerActivity and, on success,
 * builds the child rows and then sets up the adapter, in that order. onError is empty.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.ItemListFetcher;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.StateCodes;

class ManagerListCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopManagerActivity activity;

	ManagerListCallback(UserShopManagerActivity userShopManagerActivity) {
		activity = userShopManagerActivity;
	}

	@Override
	public void execute() throws CodedException {
		// This one-element array is an out-parameter: it is seeded with the current shopCount and
		// copied back after the fetch, so the count keeps its old value if the fetcher leaves it
		// untouched.
		int[] outCount = { activity.shopCount };

		activity.statusText = UserAccountManager.getInstance(activity.context).getUserId();
		activity.shopList = ItemListFetcher.getInstance(activity.context).fetchItemList(
				activity.statusText, StateCodes.stateActive, outCount);
		activity.shopCount = outCount[0];
	}

	@Override
	public void onError(CodedException ex) {
	}

	@Override
	public void onSuccess() {
		activity.buildChildRows();
		activity.setupAdapter();
	}
}
