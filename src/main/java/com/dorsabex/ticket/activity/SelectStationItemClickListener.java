/*
 * Handles a tap in the station list of SelectStationActivity. A chosen non-header station fills
 * whichever of the from and to inputs has focus and is saved as a recent station; choosing the
 * from station moves focus to the to input. When the activity's loading field is true, the two
 * chosen names are compared, and the pair is either rejected as identical or returned as the
 * activity result. The list adapter is then rebuilt from allStations.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorsabex.ticket.adapter.StationListAdapter;
import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.model.StationItem;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.nanning.R;

class SelectStationItemClickListener implements AdapterView.OnItemClickListener {
	final SelectStationActivity activity;
	SelectStationItemClickListener(SelectStationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.enabled = false;
		StationItem item = (StationItem) parent.getAdapter().getItem(position);

		// Header rows and null items change no input, but the loading check and the adapter
		// rebuild below still run.
		if (item != null && !item.isHeader()) {
			if (activity.fromStationInput.hasFocus()) {
				activity.fromKey = item.getName();
				activity.fromStationInput.setText(activity.fromKey);
				activity.toStationInput.requestFocus();
				activity.saveRecentStation(activity.fromKey);
			} else if (activity.toStationInput.hasFocus()) {
				activity.toKey = item.getName();
				activity.toStationInput.setText(activity.toKey);
				activity.saveRecentStation(activity.toKey);
				if (TextUtils.isEmpty(activity.fromStationInput.getText().toString()
						.trim())) {
				}
			}
		}
		if (activity.loading) {
			// Names are compared after trimming, so values that differ only in surrounding spaces
			// count as the same station; fromKey and toKey must be non-null here.
			if (activity.fromKey.trim().equals(activity.toKey.trim())) {
				TicketUtil.showAlert(activity.context, activity.context
								.getString(R.string.ticket_select_error_same_station));
			} else {
				Intent intent = new Intent();
				intent.putExtra(IntentKeys.FROM_STATION, activity.fromKey);
				intent.putExtra(IntentKeys.TO_STATION, activity.toKey);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
		// Every tap replaces the current adapter with a new one over the full allStations list.
		activity.stationAdapter = new StationListAdapter(activity.context,
				activity.allStations);
		activity.stationList.setAdapter(activity.stationAdapter);
	}

}
