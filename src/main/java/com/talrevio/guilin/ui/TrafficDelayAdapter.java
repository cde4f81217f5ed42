/*
 * List adapter over a raw list of TrafficInfo for MyTrafficDelayInfoListActivity. It keeps the
 * caller's list reference, so rows appended to that list appear after notifyDataSetChanged.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.TrafficInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per subscribed train or flight: the number and its route, then its state and departure
 * time.
 */
public class TrafficDelayAdapter extends BaseAdapter
{
	final MyTrafficDelayInfoListActivity activity;
	private LayoutInflater inflater;
	/**
	 * Raw list: each element must be a TrafficInfo or the casts below throw ClassCastException.
	 */
	private List items;

	public TrafficDelayAdapter(MyTrafficDelayInfoListActivity activity, Context context, List items)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		// The row id is the info's own id, not the position.
		return ((TrafficInfo) items.get(position)).getInfoId();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused as they are; both text fields are rewritten below, so no stale
		// text survives.
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		// The seconds value is scaled by 1000 for Date, so 3600 becomes 3,600,000 ms, and it is
		// printed in the device time zone. Any delay above 0 minutes reads as delayed.
		TrafficInfo info = (TrafficInfo) items.get(position);
		// Times are in seconds, as in TrafficDelayInfoActivity.
		String beginTime = new SimpleDateFormat("MM月dd日-kk:mm").format(new Date(info.getBeginTime() * 1000L));
		((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getNumber() + " "
				+ info.getOriginCity() + " 至 " + info.getTerminalCity());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(
				(info.getDelayMinutes() > 0 ? "延误状态" : "正常状态") + " " + beginTime);
		return convertView;
	}
}
