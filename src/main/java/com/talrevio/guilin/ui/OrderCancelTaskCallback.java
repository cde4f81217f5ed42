/*
 * Cancels the activity's order through DateIndexFinder. On success it sets the order's status to 9
 * locally and redraws the order view. Errors are ignored.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.utility.CodedException;

/**
 * {@link TaskCallback}，用于取消订单并刷新界面。
 * 
 */
class OrderCancelTaskCallback implements TaskCallback {

	final HotelOrderDetailActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	OrderCancelTaskCallback(final HotelOrderDetailActivity o) {
		super();
		activity = o;
	}

	@Override
	public void execute() throws CodedException {
		DateIndexFinder.getInstance(activity.context).cancelOrder(String.valueOf(activity.orderId));
	}

	@Override
	public void onError(CodedException e) {

	}

	@Override
	public void onSuccess() {
		// The local order object is updated instead of fetching it again, so activity.order must
		// already be loaded.
		activity.order.setOrderStatus(9);
		activity.refreshOrderView();
	}

}
