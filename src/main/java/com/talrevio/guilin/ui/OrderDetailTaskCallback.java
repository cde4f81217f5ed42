/*
 * Fetches the order for the activity's orderId into activity.order and redraws the order view on
 * success. Errors leave the view untouched.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.utility.CodedException;

/**
 * {@link TaskCallback}，用于获取订单详情后更新界面。
 * 
 */
class OrderDetailTaskCallback implements TaskCallback {

	final HotelOrderDetailActivity activity;

	/**
	 * 
	 * @param a
	 *            所属业务逻辑
	 */
	OrderDetailTaskCallback(final HotelOrderDetailActivity a) {
		super();
		activity = a;
	}

	@Override
	public void execute() throws CodedException {
		activity.order = DateIndexFinder.getInstance(activity.context).getOrder(String.valueOf(activity.orderId));
	}

	/**
	 * Empty error handler: the view keeps what it last showed.
	 */
	@Override
	public void onError(final CodedException e) {

	}

	@Override
	public void onSuccess() {
		activity.refreshOrderView();
	}

}
