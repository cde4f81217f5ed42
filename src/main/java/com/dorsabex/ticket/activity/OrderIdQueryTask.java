/*
 * Waits for the server to report an order id, then either submits the order with it or falls back
 * to listing orders, leaving the tickets on the activity for fillTickets.
 */
package com.dorsabex.ticket.activity;

import android.util.Log;

import com.dorsabex.ticket.store.TicketQueryService;
import com.dorsabex.ticket.store.TrainListLoader;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class OrderIdQueryTask extends AsyncProgressListener
{
	final OrderSuccessActivity activity;
	
	OrderIdQueryTask(OrderSuccessActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException, InterruptedException
	{
		// Up to three polls, each followed by a one-second sleep, the last one included: an id on
		// the first poll still costs 1 s, and three misses cost 3 s.
		int retryCount = 3;
		do 
		{
			activity.cache = TicketQueryService.getInstance(activity.context).queryOrderInfoMap();
			activity.pendingName = ((String) activity.cache.get("orderId"));
			retryCount--;
			Thread.sleep(1000L);
		} while ((activity.pendingName == null) && (retryCount > 0));

		Log.i("OrderSuccessActivity", "orderID-->" + activity.pendingName);
		activity.items = TrainListLoader.getInstance(activity.context).loadTrainList();
		// With an id, it becomes the order's secret string before submitOrder; without one,
		// queryOrderList uses passengerCount.
		if(activity.pendingName != null) 
		{			
			activity.order.setSecretStr(activity.pendingName); 
			activity.tickets = TicketQueryService.getInstance(activity.context).submitOrder(activity.order, activity.items);
		}
		else 
		{
			activity.tickets = TicketQueryService.getInstance(activity.context).queryOrderList(activity.passengerCount);
		}
	}

	@Override
	public void onProgressSuccess()
	{
		activity.fillTickets();
	}
}
