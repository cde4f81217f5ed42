/*
 * Loads stations for SelectStationActivity based on a keyword fixed at construction. onProgress
 * fills either the full list merged with search history or the keyword matches, writing into the
 * activity's fields. onProgressSuccess wraps the same list in a new adapter and puts it on the
 * station list view.
 */
package com.dorsabex.ticket.activity;

import android.text.TextUtils;

import com.dorsabex.ticket.adapter.StationListAdapter;
import com.dorsabex.ticket.store.StationStore;
import com.dorsabex.ticket.store.UserInfoService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

import java.util.List;

class StationLoadListener extends AsyncProgressListener {
    final SelectStationActivity activity;
    private final String keyword;

    StationLoadListener(SelectStationActivity SelectStationActivity, String keyword) {
        super();
        activity = SelectStationActivity;
        this.keyword = keyword;
    }

    @Override
    public void onProgress() throws CodedException {
        // TextUtils.isEmpty treats null and "" alike, so both take the history path rather than
        // searching.
        if(TextUtils.isEmpty(keyword)) {
            List stationHistory = UserInfoService.getInstance(activity.context).getSearchHistory();
            activity.allStations = StationStore.getInstance(activity.context).getStationsWithHistory(stationHistory);
        }else {
            activity.matchedStations = StationStore.getInstance(activity.context).searchStations(keyword); 
        }
    }

    @Override
    public void onProgressSuccess() {
        if(TextUtils.isEmpty(keyword)) {
            activity.stationAdapter = new StationListAdapter(activity.context, activity.allStations);
        }else {
            activity.stationAdapter = new StationListAdapter(activity.context, activity.matchedStations);
        }
        // A new adapter replaces the old one on each load, so the list shows only the latest
        // result.
        activity.stationList.setAdapter(activity.stationAdapter);
    }
}
