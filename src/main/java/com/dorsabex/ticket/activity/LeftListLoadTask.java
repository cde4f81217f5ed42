/*
 * Loads the train list for the activity's from and to stations and date in the background, then
 * appends it to the shown list on success. Station names are first turned into codes through
 * StationStore, and the fetched list waits in filteredTickets between the two callbacks. The
 * choice of query reads defaultTextSize, which LeftListTimeTask fills.
 */
package com.dorsabex.ticket.activity;

import android.widget.Toast;

import com.dorsabex.ticket.constants.AppState;
import com.dorsabex.ticket.model.Ticket;
import com.dorsabex.ticket.store.StationStore;
import com.dorsabex.ticket.store.TrainService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

class LeftListLoadTask extends AsyncProgressListener
{
	final LeftListActivity activity;
	
	LeftListLoadTask(LeftListActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		activity.fromCode = StationStore.getInstance(activity.context).getStationCode(activity.fromStation);
		activity.toCode = StationStore.getInstance(activity.context).getStationCode(activity.toStation);

		// The direct query runs only when logged in with a non-empty cookie and defaultTextSize in
		// 7..22; a value of 23 or 6 falls to the transfer query.
		if(AppState.loggedIn && !AppState.currentCookie.equals("") && (activity.defaultTextSize < 23 && activity.defaultTextSize > 6)) 
		{
			activity.filteredTickets = TrainService.getInstance(activity.context).queryTrains(activity.fromCode, activity.toCode, activity.date);
		} 
		else 
		{
			activity.filteredTickets = TrainService.getInstance(activity.context).queryTransferTrains(activity.fromCode, activity.toCode, activity.date);
		}
	}

	@Override
	public void onProgressSuccess()
	{
		activity.ticketList.addAll(activity.filteredTickets);
		activity.adapter.notifyDataSetChanged();
		activity.ticketListView.setSelection(0);
		// The empty check covers the whole list, not just this load, because the results are
		// appended without clearing; duration 0 is Toast.LENGTH_SHORT.
		if(activity.ticketList.size() == 0) 
		{
			Toast.makeText(activity.context, activity.context.getString(R.string.ticket_empty_result), 0).show();
		} 
		else 
		{
			// Overwrites the display and travel dates of every ticket in the list, including those
			// added by earlier loads.
			for(int i = 0; i < activity.ticketList.size(); i++) 
			{
				((Ticket) activity.ticketList.get(i)).setDisplayDate(activity.displayDate);
				((Ticket) activity.ticketList.get(i)).setTravelDate(activity.date);
			}			
		}
	}
}
