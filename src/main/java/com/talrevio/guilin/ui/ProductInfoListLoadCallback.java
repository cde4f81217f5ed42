/*
 * Background task for one page of a product list. execute posts the loading state, fetches page
 * pageNumber with 20 items into cachedItems, and stores the total count. onError and onSuccess
 * only post the fail or success runnable, so views change on the handler's thread.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.utility.CodedException;

class ProductInfoListLoadCallback implements TaskCallback {
	final ProductInfoListActivity activity;
	
	ProductInfoListLoadCallback(ProductInfoListActivity paramProductInfoListActivity) {
		activity = paramProductInfoListActivity;
	}

	@Override
	public void execute() throws CodedException {
		activity.handler.post(new ProductInfoListStartRunnable(this));
		// The one-element array lets fetchProductList return the total count along with the list.
		int[] count = new int[1];
		activity.cachedItems = ProductService.getInstance(activity.parentContext)
				.fetchProductList(activity.infoId, activity.pageNumber, 20, count);
		activity.totalCount = count[0];
	}

	@Override
	public void onError(CodedException exception) {
		activity.handler.post(new ProductInfoListFailRunnable(this));
	}

	@Override
	public void onSuccess() {
		activity.handler.post(new ProductInfoListSuccessRunnable(this));
	}

}
