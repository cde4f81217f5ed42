/*
 * Lists seat types with their remaining counts for a grid, reading two parallel lists by the same
 * index. The cell count comes from seatTypes alone, so seatCounts must hold at least as many
 * entries or getView fails on the missing index. Child views are cached in a SeatTypeViewHolder
 * tag on reused cells.
 */
package com.dorsabex.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class SeatTypeAdapter extends BaseAdapter {
	
	List seatTypes=new ArrayList();
    List seatCounts=new ArrayList();
	private LayoutInflater inflater;
    
    public SeatTypeAdapter(Context context,List seatTypes,List seatCounts) {
        this.seatCounts = seatCounts;
        this.seatTypes=seatTypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return seatTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return seatTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	
    	String seatType=(String)seatTypes.get(i);
    	String seatCount=(String)seatCounts.get(i);
    	
        View result = view;

        // A recycled view is kept only if it is this item's layout root, judged by id; anything
        // else is inflated afresh.
        if (view == null || view.getId() != R.id.ticket_left_list_item_gv_item) {
            result = inflater.inflate(R.layout.ticket_left_list_item_gv_item, viewGroup, false);
        }

        SeatTypeViewHolder holder = (SeatTypeViewHolder) result.getTag();
        if (holder == null) {
            holder = new SeatTypeViewHolder(this);
            holder.seatTypeView = (TextView) result.findViewById(R.id.ticket_left_list_item_gv_item_tv_seat_type);
            holder.seatCountView = (TextView) result.findViewById(R.id.ticket_left_list_item_gv_item_tv_seat_count);
            result.setTag(holder);
        }

        if (!TextUtils.isEmpty(seatType)) {
        	holder.seatTypeView.setText(seatType);
        	holder.seatCountView.setText(seatCount);
        	// A count of exactly 无 gets the gray background and any other count the light one; the
        	// empty-type branch below clears the text but leaves the last background.
        	if(seatCount.equals("无"))
        	{
        		holder.seatCountView.setBackgroundResource(R.drawable.ticket_left_list_item_seat_bg_gray);
        	}
        	else
        	{
        		holder.seatCountView.setBackgroundResource(R.drawable.ticket_left_list_item_seat_bg_light);
        	}
           
        } else {
        	holder.seatTypeView.setText("");
        	holder.seatCountView.setText("");
        }

        return result;
    }
}
