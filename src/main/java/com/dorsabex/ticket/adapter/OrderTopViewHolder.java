/*
 * Caches one order-top cell's layout, icon, type and price views; stored as the cell's tag so
 * getView runs findViewById only once per view.
 */
package com.dorsabex.ticket.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderTopViewHolder {

	final OrderTopGridAdapter adapter;
	RelativeLayout itemLayout;
    ImageView iconView;
    TextView typeView;
    TextView priceView;
	
	protected OrderTopViewHolder(OrderTopGridAdapter adapter) {
        this.adapter = adapter;
    }
}
