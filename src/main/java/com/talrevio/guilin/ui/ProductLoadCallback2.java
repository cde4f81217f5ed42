package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.PositionService;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class ProductLoadCallback2 implements com.talrevio.guilin.app.TaskCallback {
	final UserShopProductListActivity owner;

	ProductLoadCallback2(
			UserShopProductListActivity userShopProductListActivity) {
		owner = userShopProductListActivity;
	}

	@Override
	public void execute() throws CodedException {
		// Loading state is posted first so it shows while the fetch runs.
		owner.uiHandler.post(new LoadingStateNotifier(this));
		owner.lastProductId = UserAccountManager
				.getInstance(owner.context).getUserId();
		// A fresh one-element array receives the total count; the page size is fixed at 20.
		int[] resultCount = new int[1];
		owner.productList = PositionService.getInstance(
				owner.parentContext).fetchPositionList(
				owner.shopId, owner.currentPage,
				20, resultCount);
		owner.totalCount = resultCount[0];
	}

	@Override
	public void onError(CodedException ex) {
		// Failure and success each post their own view update to the UI handler.
		owner.uiHandler.post(new LoadFailedNotifier(this));
	}

	@Override
	public void onSuccess() {
		owner.uiHandler.post(new ShopProductListUpdater(this));
	}
}
