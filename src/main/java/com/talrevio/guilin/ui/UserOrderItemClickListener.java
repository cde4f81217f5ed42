/*
 * Opens the detail screen for a tapped order. Each list item is a HashMap whose orderId,
 * orderType, orderStatus and orderStatusName values are read through toString.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class UserOrderItemClickListener implements AdapterView.OnItemClickListener
{
    final UserOrderListActivity activity;

    UserOrderItemClickListener(UserOrderListActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The three numeric values go through Integer.parseInt, so a missing key throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        int orderId = Integer.parseInt(((HashMap) parent.getItemAtPosition(position)).get("orderId").toString());
        int orderType = Integer.parseInt(((HashMap) parent.getItemAtPosition(position)).get("orderType").toString());
        int orderStatus = Integer.parseInt(((HashMap) parent.getItemAtPosition(position)).get("orderStatus").toString());
        String statusName = ((HashMap) parent.getItemAtPosition(position)).get("orderStatusName").toString();
        // Type 0 opens the food order detail and type 1 the movie order detail; other types do
        // nothing.
        switch (orderType) {
            case 0:
                Intent foodIntent = new Intent(this.activity.context, FoodOrderDetailActivity.class);
                // info_id carries the activity's orderMode, not an id taken from the item.
                foodIntent.putExtra("info_id", this.activity.orderMode);
                foodIntent.putExtra("order_id", orderId);
                foodIntent.putExtra("order_status", orderStatus);
                foodIntent.putExtra("order_statusname", statusName);
                this.activity.context.startActivity(foodIntent);
                break;
            case 1:
                Intent movieIntent = new Intent(this.activity.context, MovieOrderDetailActivity.class);
                movieIntent.putExtra("info_id", this.activity.orderMode);
                movieIntent.putExtra("order_id", orderId);
                movieIntent.putExtra("order_status", orderStatus);
                movieIntent.putExtra("order_statusname", statusName);
                this.activity.context.startActivity(movieIntent);
                break;
        }
        return;
    }
}
