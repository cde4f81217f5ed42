/*
 * Loads product pictures page by page for a pull-to-refresh list. onProgress fetches the current
 * page of 20 into pendingItems and updates totalPages. onProgressSuccess appends those items,
 * advances page, and disables pulling once the list holds at least totalPages items.
 */
package com.talrevio.guilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ProductPicListLoadTask extends AsyncProgressListener {
	final ProductPicListActivity activity;
	
	ProductPicListLoadTask(ProductPicListActivity paramProductPicListActivity) {
		activity = paramProductPicListActivity;
	}

	@Override
	public void onProgress() throws CodedException {
		// The slot starts as the current totalPages, and whatever fetchProductList leaves there
		// becomes the new totalPages.
		int totalCounts[] = new int[]{activity.totalPages};
		activity.pendingItems = ProductService.getInstance(activity.context)
				.fetchProductList(activity.infoId, activity.page, 20, totalCounts);
		activity.totalPages = totalCounts[0];
	}

	@Override
	public void onProgressSuccess() {
		activity.page++;
		activity.items.addAll(activity.pendingItems);
		activity.adapter.notifyDataSetChanged();
		if(activity.page > 1){
			activity.listView.onRefreshComplete();
		}
		// The count in totalPages is compared with the number of items, so pulling stops when, for
		// example, 40 items are held and totalPages is 40.
		if (activity.items.size() >= activity.totalPages) {
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public void onProgressFailed(Exception error) {
		// Ends the refresh indicator on failure too, so the list does not stay in its refreshing
		// state.
		super.onProgressFailed(error);
		activity.listView.onRefreshComplete();
	}

}
