/*
 * Lists StationItem rows as either group headers or stations, and clears the saved search history
 * when the header's clear button is tapped. getView gives headers a gray tip background, shows
 * plain names for history rows and name(code) for the others. onClick clears history through
 * UserInfoService and drops the matching rows from the front of the list it was given.
 */
package com.dorsabex.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsabex.ticket.model.StationItem;
import com.dorsabex.ticket.store.UserInfoService;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class StationListAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater;

	private List stations = new ArrayList();
	private Context context;

	public StationListAdapter(Context context, List stations) {
		this.context = context;
		this.stations = stations;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int i) {
		return stations.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		StationItem entity = (StationItem) stations.get(i);

		View result = view;

		if (view == null || view.getId() != R.id.select_station_list_item) {
			result = inflater.inflate(R.layout.ticket_select_station_list_item,
					viewGroup, false);
		}

		StationViewHolder holder = (StationViewHolder) result.getTag();
		if (holder == null) {
			holder = new StationViewHolder(this);
			holder.itemLayout = (RelativeLayout) result
					.findViewById(R.id.select_station_list_item);
			holder.cityView = (TextView) result
					.findViewById(R.id.ticket_select_station_list_item_tv_city);
			holder.clearButton = (Button) result
					.findViewById(R.id.ticket_select_station_list_item_btn_clear);
			result.setTag(holder);
		}

		if (entity != null) {
			// The clear button appears only on the header of the HISTORY group, compared ignoring
			// case; INVISIBLE keeps its space in other rows.
			if (entity.getGroup() != null
					&& entity.getGroup().equalsIgnoreCase("HISTORY")
					&& entity.isHeader()) {
				holder.clearButton.setVisibility(View.VISIBLE);
			} else {
				holder.clearButton.setVisibility(View.INVISIBLE);
			}

			if (entity.isHeader()) {
				holder.cityView.setTextColor(context.getResources().getColor(
						R.color.ticket_lightblue_text_font_color));
				holder.itemLayout.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.ticket_gray_tip_bg));
				holder.cityView.setText(entity.getName());
			} else {
				holder.cityView.setTextColor(context.getResources().getColor(
						android.R.color.black));
				// Clearing the background matters because a reused view may have been a header.
				holder.itemLayout.setBackgroundDrawable(null);
				if (entity.getGroup() != null
						&& entity.getGroup().equalsIgnoreCase("HISTORY")) {
					holder.cityView.setText(entity.getName());
				} else {
					holder.cityView.setText(entity.getName() + "("
							+ entity.getCode() + ")");
				}
			}

			// Every bound row registers this adapter, and onClick filters by the button id.
			holder.clearButton.setOnClickListener(this);

		} else {
			holder.cityView.setText("");
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_select_station_list_item_btn_clear:
			// Read before clearing, since the size is needed afterwards. With three saved entries,
			// four rows are removed from index 0: the header and the three entries, which must
			// therefore be the first rows in the list. The list is the caller's own object, so it
			// shrinks too.
			int historySize = UserInfoService.getInstance(context)
					.getSearchHistory().size();
			UserInfoService.getInstance(context).clearSearchHistory();
			// 移除历史记录项及其标题行
			for (int i = 0; i < historySize + 1; i++) {
				stations.remove(0);
			}
			notifyDataSetChanged();
			break;
		}
	}

}
