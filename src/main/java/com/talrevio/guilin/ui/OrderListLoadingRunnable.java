/*
 * Puts the order list footer into its loading state, setting the loading text and showing the
 * progress bar (visibility 0 is VISIBLE).
 */
package com.talrevio.guilin.ui;

class OrderListLoadingRunnable implements Runnable
{
    final OrderListLoadCallback callback;

    OrderListLoadingRunnable(OrderListLoadCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void run()
    {
        this.callback.activity.footerText.setText("数据加载中...");
        this.callback.activity.footerProgress.setVisibility(0);
        return;
    }
}
