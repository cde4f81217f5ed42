/*
 * Updates the order list after a page arrives: advances currentPage, restores the footer text and
 * hides its progress bar, adds the page size to loadedCount, then sends the page to an
 * OrderListHandler as what 1.
 */
package com.talrevio.guilin.ui;

import android.os.Looper;

class OrderListLoadedRunnable implements Runnable
{
    final OrderListLoadCallback callback;

    OrderListLoadedRunnable(OrderListLoadCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void run()
    {
        UserOrderListActivity pageActivity = this.callback.activity;
        pageActivity.currentPage = (pageActivity.currentPage + 1);
        this.callback.activity.footerText.setText("点击显示更多...");
        this.callback.activity.footerProgress.setVisibility(8);
        UserOrderListActivity countActivity = this.callback.activity;
        countActivity.loadedCount = (countActivity.loadedCount + this.callback.activity.orderItems.size());
        // The footer stays visible while fewer orders are loaded than the total in offset; with a
        // total of 45 and pages of 20 it shows after 20 and 40 and hides at 45.
        if (this.callback.activity.loadedCount < this.callback.activity.offset) {
            this.callback.activity.footerView.setVisibility(0);
        } else {
            this.callback.activity.footerView.setVisibility(8);
        }
        // A total of zero shows the no-data text.
        if (this.callback.activity.offset == 0) {
            this.callback.activity.noDataText.setVisibility(0);
        } else {
            this.callback.activity.noDataText.setVisibility(8);
        }
        OrderListHandler listHandler = new OrderListHandler(this.callback.activity, Looper.myLooper());
        listHandler.removeMessages(0);
        listHandler.sendMessage(listHandler.obtainMessage(1, 1, 1, this.callback.activity.orderItems));
        return;
    }
}
