/*
 * Fetches one page of the signed-in user's orders. execute posts the loading footer, then requests
 * page currentPage of 20 orders in orderMode, leaving the rows in orderItems and the total in
 * offset. onSuccess posts OrderListLoadedRunnable, which reads both; onError posts the failure
 * footer instead.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OrderManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class OrderListLoadCallback implements TaskCallback
{
    final UserOrderListActivity activity;

    OrderListLoadCallback(UserOrderListActivity activity)
    {
        this.activity = activity;
    }

    public void execute()
        throws CodedException
    {
        this.activity.handler.post(new OrderListLoadingRunnable(this));
        // the request writes the total order count back into this array
        int[] totalHolder = new int[1];
        // The holder is seeded with the current offset before the request runs.
        totalHolder[0] = this.activity.offset;
        // lastKey is overwritten with the current user id on every load.
        this.activity.lastKey = UserAccountManager.getInstance(this.activity.context).getUserId();
        this.activity.orderItems = OrderManager.getInstance(this.activity.context).fetchOrderList(this.activity.lastKey, this.activity.orderMode, String.valueOf(this.activity.currentPage), String.valueOf(20), totalHolder);
        this.activity.offset = totalHolder[0];
        return;
    }

    public void onError(CodedException error)
    {
        this.activity.handler.post(new OrderListFailedRunnable(this));
        return;
    }

    public void onSuccess()
    {
        this.activity.handler.post(new OrderListLoadedRunnable(this));
        return;
    }
}
