/*
 * Shows one grid cell per ticket-type string from a SeatAvailability, splitting each string into a
 * name, a whole price and a status. getView reuses a passed view only when its id is the item
 * root's, and keeps the looked-up child views in an OrderTopViewHolder tag. It then alternates the
 * background by position and picks the name's text size and the icon from the parsed parts.
 */
package com.dorsabex.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsabex.ticket.model.SeatAvailability;
import com.talrevio.nanning.R;

public class OrderTopGridAdapter extends BaseAdapter {
    public static final String TAG = "TicketOrderTopGridAdapter";
    private SeatAvailability ticketData = new SeatAvailability();
    private Context context;
    private LayoutInflater inflater;

    public OrderTopGridAdapter(Context context,SeatAvailability ticketData) {
      this.context=context;
    	this.ticketData = ticketData;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		return ticketData.getTicketTypes().size();
	}

	@Override
	public Object getItem(int position) {
		return ticketData.getTicketTypes().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		String ticketType=(String)ticketData.getTicketTypes().get(position);
		
		View result = view;

        if (view == null || view.getId() != R.id.ticket_order_top_view_gv_item) {
            result = inflater.inflate(R.layout.ticket_submit_order_top_view_gv_item, parent, false);
        }

        OrderTopViewHolder holder = (OrderTopViewHolder) result.getTag();
        if (holder == null) {
        	holder = new OrderTopViewHolder(this);
        	holder.itemLayout=(RelativeLayout)result.findViewById(R.id.ticket_order_top_view_gv_item_rl_item);
        	holder.iconView=(ImageView)result.findViewById(R.id.ticket_order_top_view_gv_item_ic);
        	holder.typeView = (TextView) result.findViewById(R.id.ticket_order_top_view_gv_item_tv_type);
        	holder.priceView = (TextView) result.findViewById(R.id.ticket_order_top_view_gv_item_tv_price);
            result.setTag(holder);
        }

        // Even positions take the left background and odd positions the right one, and both
        // branches set it, so a reused cell is repainted for its new slot.
        if(position%2==0)
        {
        	holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_order_top_view_gv_item_bg_left));
        }else
        {
        	holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_order_top_view_gv_item_bg_right));
        }
        
        if (!TextUtils.isEmpty(ticketType)) {
        	holder.typeView.setVisibility(View.VISIBLE);
        	holder.priceView.setVisibility(View.VISIBLE);
        	holder.iconView.setVisibility(View.VISIBLE);
        	// Expects the form name(price)status. For Hard(120.50)5, type is Hard; price is cut at
        	// ')' and then '.', giving 120 with the fraction dropped, not rounded; status is 5.
        	// Without '(' or without text after ')', the [1] index throws.
        	String type=ticketType.split("\\(")[0];
        	String price=ticketType.split("\\(")[1].split("\\)")[0].split("\\.")[0];
        	String status=ticketType.split("\\(")[1].split("\\)")[1];
        	// Longer names get smaller text: over three characters 14, exactly three 16, fewer 18.
        	if(type.length()>3)
			{
				holder.typeView.setTextSize(14);
			}
        	else if(type.length()==3)
        	{
        		holder.typeView.setTextSize(16);
        	}
        	else
        	{
        		holder.typeView.setTextSize(18);
        	}
        	holder.typeView.setText(type);
        	holder.priceView.setText("￥"+price);
        	// Only the exact status 无票 gets the gray icon; any other status shows the normal one.
        	if(status.equals("无票"))
        	{
        		holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_ic_train_gray));
        	}
        	else
        	{
        		holder.iconView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ticket_ic_train_normal));
        	}
        }
        else
        {
        	// The non-empty branch sets these views visible again when a cell hidden here is
        	// reused.
        	holder.typeView.setVisibility(View.GONE);
        	holder.priceView.setVisibility(View.GONE);
        	holder.iconView.setVisibility(View.GONE);
        }

        return result;
	}
}
