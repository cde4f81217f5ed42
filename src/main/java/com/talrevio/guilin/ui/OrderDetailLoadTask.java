/*
 * Fetches the order for the activity's user id and order id through OrderManager, stores it on the
 * activity and redraws the view. onError does nothing, so a failed fetch leaves the previous order
 * and view in place.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OrderManager;
import com.talrevio.guilin.utility.CodedException;

class OrderDetailLoadTask implements TaskCallback {
	final FoodOrderDetailActivity activity;
	
	OrderDetailLoadTask(FoodOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() throws CodedException {
		activity.order = OrderManager.getInstance(activity.context)
        .fetchOrder(activity.userId,  
        		String.valueOf(activity.orderId));
	}

	@Override
	public void onError(CodedException exception) {
		
	}

	@Override
	public void onSuccess() {
	    activity.refreshView();
	}

}
