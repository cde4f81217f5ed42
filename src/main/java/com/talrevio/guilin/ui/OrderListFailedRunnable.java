/*
 * Puts the order list footer into its failed state, showing a retry prompt and hiding the progress
 * bar (visibility 8 is GONE); posted by OrderListLoadCallback.onError.
 */
package com.talrevio.guilin.ui;

class OrderListFailedRunnable implements Runnable
{
    final OrderListLoadCallback callback;

    OrderListFailedRunnable(OrderListLoadCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void run()
    {
        this.callback.activity.footerText.setText("加载失败，点击重试...");
        this.callback.activity.footerProgress.setVisibility(8);
        return;
    }
}
