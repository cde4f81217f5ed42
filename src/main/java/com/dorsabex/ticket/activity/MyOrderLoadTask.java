/*
 * Runs TicketQueryService.getPayInfo in the background; only onProgress is overridden, and its
 * return value is not stored on the activity.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.store.TicketQueryService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class MyOrderLoadTask extends AsyncProgressListener
{
	final MyOrderActivity activity;
	
	MyOrderLoadTask(MyOrderActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		TicketQueryService.getInstance(activity.context).getPayInfo();
	}
}
