/*
 * Task callback that stores the query's list in TrafficDelayInfoActivity.results, which
 * fillDelayInfo reads once the query succeeds.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AssociateWordRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;

/**
 * Asks for the state of one train or flight number (first result only), then lets the activity
 * show it.
 */
class TrafficDelayQueryCallback implements TaskCallback
{
	final TrafficDelayInfoActivity activity;

	TrafficDelayQueryCallback(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The arguments follow GuilinApi.getTrafficInfo: query type, traffic type, number, origin and
	 * terminal city (unused here), city id, page and page size.
	 */
	public void execute() throws CodedException
	{
		// fetchPagedItems writes the server's total count into this one-slot array; that count is
		// not used afterwards.
		int[] totalHolder = new int[1];
		// Page 1 with a page size of 1 asks the server for a single record.
		activity.results = AssociateWordRepository.getInstance(activity.activityContext).fetchPagedItems(
				String.valueOf(activity.queryType), String.valueOf(activity.trafficType),
				activity.trafficNumber, "", "",
				activity.activityContext.getResources().getString(R.string.city_id), 1, 1, totalHolder);
	}

	public void onError(CodedException error)
	{
		// If the call throws, results keeps its earlier value and fillDelayInfo does not run.
		error.printStackTrace();
	}

	public void onSuccess()
	{
		activity.fillDelayInfo();
	}
}
