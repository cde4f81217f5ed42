/*
 * Task callback whose result goes into TrafficBusInfoActivity.busInfos; the activity's list
 * methods run only after onSuccess.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AssociateWordRepository;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the bus routes between the two cities, then lets the activity list them.
 */
class TrafficBusQueryCallback implements TaskCallback
{
	final TrafficBusInfoActivity activity;

	TrafficBusQueryCallback(TrafficBusInfoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The arguments follow GuilinApi.getBusInfo: origin city, then terminal city.
	 */
	public void execute() throws CodedException
	{
		activity.busInfos = AssociateWordRepository.getInstance(activity.activityContext)
				.fetchKeywordList(activity.originCity, activity.terminalCity);
	}

	public void onError(CodedException error)
	{
		// A failure is only logged, so the rows are never built and the screen stays as it was.
		error.printStackTrace();
	}

	public void onSuccess()
	{
		// This order runs buildRows on the fresh busInfos before setupAdapter.
		activity.buildRows();
		activity.setupAdapter();
	}
}
