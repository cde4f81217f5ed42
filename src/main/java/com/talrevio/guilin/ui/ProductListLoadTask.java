/*
 * Loads one page of products for the activity's info id and page number, storing the items and the
 * total count on the activity. The UI work is posted to the activity's handler: one runnable when
 * loading starts, then one for error or one for done.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.utility.CodedException;

class ProductListLoadTask implements TaskCallback {
	final FoodProductInfoListActivity activity;
	
	ProductListLoadTask(FoodProductInfoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() throws CodedException {
        // The start runnable is posted before the fetch, so it is queued ahead of the done or
        // error runnable.
        activity.handler.post(new ProductListLoadStartRunnable(this));
        
        // The one-element array lets fetchProductList return the total count alongside a page of
        // 20.
        int[] tempTotalCount = new int[1];
        activity.items = ProductService.getInstance(activity.dialogContext)
                .fetchProductList(activity.infoId, activity.pageNo, 20, tempTotalCount);
        activity.totalCount = tempTotalCount[0];

	}

	@Override
	public void onError(CodedException exception) {
        activity.handler.post(new ProductListLoadErrorRunnable(this));
	}

	@Override
	public void onSuccess() {
        activity.handler.post(new ProductListLoadDoneRunnable(this));
	}
}
