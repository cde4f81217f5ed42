/*
 * Re-queries trains for the activity's leftTicket route and date, finds the entry with the same
 * train number, and opens order submission for it. The found ticket is kept in tempTicket and the
 * full result in selectedList, both on the activity. A missing match shows the cannot-order
 * dialog; a match whose order is not valid shows an alert instead.
 */
package com.dorsabex.ticket.activity;

import android.content.Intent;
import android.util.Log;

import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.model.Ticket;
import com.dorsabex.ticket.store.TrainService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

class LoginQueryTicketTask extends AsyncProgressListener
{
	final LoginActivity activity;
	
	LoginQueryTicketTask(LoginActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress()
	{
		this.activity.selectedList = TrainService.getInstance(activity.context).queryTrains(this.activity.leftTicket.getFromStationCode(), this.activity.leftTicket.getToStationCode(), this.activity.leftTicket.getTravelDate());
	}

	@Override
	public void onProgressSuccess()
	{
		boolean find = false;
		// Only the first matching train number is taken; every train number checked before it is
		// logged.
		for(int i = 0; i < this.activity.selectedList.size(); i++) 
		{
			Log.i("LoginActivity", "lstData ticket no->" + ((Ticket) this.activity.selectedList.get(i)).getTrainNo());
			if(((Ticket) this.activity.selectedList.get(i)).getTrainNo().equals(this.activity.leftTicket.getTrainNo())) 
			{
				this.activity.tempTicket = ((Ticket) this.activity.selectedList.get(i));
				find = true;
				Log.i("LoginActivity", "find it!");
				break;
			}
		}

		if(!find) 
		{
			this.activity.showCantOrderDialog();
		}
		else
		{
			if(this.activity.tempTicket.getOrder().isValid()) 
			{
				// The travel date is copied into the found ticket before the ticket is passed on.
				this.activity.tempTicket.setTravelDate(this.activity.leftTicket.getTravelDate());
				Intent intent = new Intent(this.activity.context, SubmitOrderActivity.class);
				intent.putExtra(IntentKeys.ENTITY_LEFT_TICKET, this.activity.tempTicket);
				// Request code 5 is what the activity's result callback receives for this launch.
				this.activity.startActivityForResult(intent, 5);
			} 
			else 
			{
				// The alert text is the train number followed by the no-tickets-left message.
				TicketUtil.showAlert(this.activity.context, new StringBuilder(String.valueOf(this.activity.tempTicket.getTrainNo())).append(this.activity.context.getString(R.string.ticket_login_no_left_ticket)).toString());
			}
		}
	}
}
