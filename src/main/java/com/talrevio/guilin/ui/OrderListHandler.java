/*
 * Passes a loaded order list to the activity: a what 1 message whose obj is a non-empty List goes
 * to setOrders.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class OrderListHandler extends Handler {
    final UserOrderListActivity activity;

    public OrderListHandler(UserOrderListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
        return;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Empty lists and every other what value are ignored; obj must be a List or the
                // cast throws.
                if (((List) message.obj).size() > 0) {
                    this.activity.setOrders(((List) message.obj));
                }
            default:
                return;
        }
    }
}
