/*
 * TaskCallback that loads one page of a shop's products into the fields of
 * UserShopProductListActivity. It reports each stage to the activity's uiHandler with a separate
 * runnable: loading, failed, or list updated.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class ShopProductListLoadCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopProductListActivity activity;

	ShopProductListLoadCallback(
			UserShopProductListActivity userShopProductListActivity) {
		activity = userShopProductListActivity;
	}

	@Override
	public void execute() throws CodedException {
		// Loading state is posted first so it shows while the fetch runs.
		activity.uiHandler.post(new LoadingStateNotifier(this));
		activity.userId = UserAccountManager
				.getInstance(activity.context).getUserId();
		// A fresh one-element array receives the total count; the page size is fixed at 20.
		int[] resultCount = new int[1];
		// If the fetch throws, productList and totalCount keep their previous values, because the
		// assignments come after the call returns.
		activity.productList = ProductService.getInstance(
				activity.parentContext).fetchProductList(
				activity.shopId, activity.currentPage,
				20, resultCount);
		activity.totalCount = resultCount[0];
	}

	@Override
	public void onError(CodedException ex) {
		// Failure and success each post their own view update to the UI handler.
		activity.uiHandler.post(new LoadFailedNotifier(this));
	}

	@Override
	public void onSuccess() {
		activity.uiHandler.post(new ShopProductListUpdater(this));
	}
}
