/*
 * Lists Ticket entries as train rows, each with a nested grid of seat types. getView reuses a view
 * whose id is the row root and caches child views in a TrainViewHolder tag. It writes the ticket's
 * fields into the text views, splits a colon-separated value into two numbers, and gives the
 * nested grid a new SeatTypeAdapter.
 */
package com.dorsabex.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsabex.ticket.model.Ticket;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class TrainListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List trains=new ArrayList();
	private Context context;
	
	public TrainListAdapter(Context context,List trains) {
		this.context=context;
		this.trains=trains;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return trains.size();
	}

	@Override
	public Object getItem(int i) {
		return trains.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		Ticket entity = (Ticket) trains.get(i);

		View result = view;

		if (view == null
				|| view.getId() != R.id.ticket_left_list_item) {
			result = inflater.inflate(R.layout.ticket_left_list_item, viewGroup,
					false);
		}

		TrainViewHolder holder = (TrainViewHolder) result.getTag();
		if (holder == null) {
			holder = new TrainViewHolder(this);
			holder.trainNoView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_train_no);
			holder.fromView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_from);
			holder.toView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_to);
			holder.startTimeView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_start_time);
			holder.arriveTimeView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_arrive_time);
			holder.takeTimeHourView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_take_time_hour);
			holder.takeTimeSecondView = (TextView) result
					.findViewById(R.id.ticket_left_list_item_tv_take_time_second);
			holder.seatGrid = (GridView) result
					.findViewById(R.id.ticket_left_list_item_gv);
			result.setTag(holder);
		}

		if (entity != null) {
			// Fields map by position, not by name: trainCode goes to fromView, startTime to
			// toView, startStationCode to startTimeView and endStationCode to arriveTimeView.
			holder.trainNoView.setText(entity.getTrainNo());
			holder.fromView.setText(entity.getTrainCode());
			holder.toView.setText(entity.getStartTime());
			holder.startTimeView.setText(entity.getStartStationCode());
			holder.arriveTimeView.setText(entity.getEndStationCode());
			// The trainDate value must contain ':'. For 05:07 the two parts become 5 and 7; only
			// one leading zero is stripped, so 00 shows as 0.
			String takeTimeHour = entity.getTrainDate().split(":")[0];
			String takeTimeSecond = entity.getTrainDate().split(":")[1];
			if(takeTimeHour.startsWith("0"))
			{
				takeTimeHour=takeTimeHour.substring(1);
			}
			if(takeTimeSecond.startsWith("0"))
			{
				takeTimeSecond=takeTimeSecond.substring(1);
			}
			holder.takeTimeHourView.setText(takeTimeHour);
			holder.takeTimeSecondView.setText(takeTimeSecond);
			List seatTypes=entity.getSeatTypes();
			List seatCounts=entity.getSeatCounts();
			// A new seat adapter is made on every bind, so a reused row's nested grid shows this
			// row's seat lists.
			SeatTypeAdapter adapter=new SeatTypeAdapter(context, seatTypes, seatCounts);
			holder.seatGrid.setAdapter(adapter);

		} else {
			holder.trainNoView.setText("");
			holder.fromView.setText("");
			holder.toView.setText("");
			holder.startTimeView.setText("");
			holder.takeTimeHourView.setText("");
		}

		return result;
	}
}
