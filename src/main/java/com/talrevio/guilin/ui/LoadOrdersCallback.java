/*
 * Works only through MyHotelOrderActivity fields. execute leaves the new page in orders, and
 * onSuccess folds it into currentPage, loadedCount, the footer and orderList in that order. A
 * failed page changes none of the counters.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the next page of the user's hotel orders and appends it to orderList. startIndex receives
 * the total order count, and the footer stays visible while fewer orders than that are loaded.
 */
class LoadOrdersCallback implements TaskCallback {
	final MyHotelOrderActivity activity;

	LoadOrdersCallback(MyHotelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// total is a one-element out parameter that getOrders fills with the server's order count;
		// it starts at 0.
		int[] total = new int[1];
		activity.orders = DateIndexFinder.getInstance(activity.parentContext).getOrders(
				UserAccountManager.getInstance(activity.parentContext).getUserId(),
				activity.currentPage, 10, total);
		activity.startIndex = total[0];
	}

	@Override
	public void onError(CodedException exception) {
		// The page counters stay, so a tap on the footer asks for the same page again.
		activity.footerText.setText("加载失败，点击重试...");
		activity.footerProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		activity.currentPage++;
		activity.footerText.setText("点击显示更多...");
		activity.footerProgressBar.setVisibility(View.GONE);
		// Example: with 25 orders in pages of 10, loadedCount is 20 after page two, so the footer
		// stays; after page three it is 25, so the footer hides.
		activity.loadedCount += activity.orders.size();
		if (activity.loadedCount < activity.startIndex) {
			activity.footerView.setVisibility(View.VISIBLE);
		} else {
			activity.footerView.setVisibility(View.GONE);
		}
		// orders holds only the new page, so appending keeps earlier pages in orderList, and
		// notifyDataSetChanged makes the list redraw with the added rows.
		activity.orderList.addAll(activity.orders);
		activity.orderAdapter.notifyDataSetChanged();
	}
}
