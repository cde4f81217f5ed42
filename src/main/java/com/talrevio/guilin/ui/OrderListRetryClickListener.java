/*
 * Reloads orders when the footer is clicked, calling the activity's loadData on every click.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class OrderListRetryClickListener implements View.OnClickListener
{
    final UserOrderListActivity activity;

    OrderListRetryClickListener(UserOrderListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.activity.loadData();
        return;
    }
}
