/*
 * Submits an order: it copies the table intro text into searchKeyword, sends it with the user id,
 * order id, order type, pay type code and flag count to OrderManager, and keeps the returned
 * status name. On success the status label is updated and one control is hidden.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OrderManager;
import com.talrevio.guilin.utility.CodedException;

class OrderDetailSubmitTask implements TaskCallback {
	final FoodOrderDetailActivity activity;
	
	OrderDetailSubmitTask(FoodOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void execute() throws CodedException {
        activity.searchKeyword = activity.tableIntroText.getText()
        .toString();
        // The fourth argument here is payTypeCode; flagCount goes as its decimal string, so index
        // 1 becomes "1".
        activity.statusName = OrderManager.getInstance(activity.context)
                .submitOrder(activity.userId, 
                		String.valueOf(
                		activity.orderId), activity.orderTypeCode, 
                		activity.payTypeCode, Integer.toString(activity.flagCount), 
		                activity.searchKeyword);
	}

	@Override
	public void onError(CodedException exception) {
		
	}

	@Override
	public void onSuccess() {
		// An empty status name keeps the label's previous text.
		if (!"".equals(activity.statusName)) {
            activity.statusNameText.setText(activity.statusName);
        }
        // With an info id of 0 only the command button is hidden; otherwise the whole operation
        // layout is hidden.
        if (activity.infoId == 0)
            activity.cmdButton.setVisibility(View.GONE);
        else {
        	activity.opLayout.setVisibility(View.GONE);
        }
	}
}
