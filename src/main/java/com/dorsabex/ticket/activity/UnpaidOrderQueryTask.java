/*
 * Finds the current unpaid order, fetches its detail, stores the payment signature and transaction
 * data on the activity, then shows the online pay tip and opens the pay gateway.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.model.TicketQueryParams;
import com.dorsabex.ticket.store.TicketQueryService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

import java.util.HashMap;

class UnpaidOrderQueryTask extends AsyncProgressListener
{
	final OrderSuccessActivity activity;
	
	UnpaidOrderQueryTask(OrderSuccessActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		TicketQueryParams result = TicketQueryService.getInstance(activity.context).getQueryResult();
		// With no query result the task throws a CodedException saying no unpaid order was found,
		// so no detail query is made.
		if(result == null) 
		{
			throw new CodedException("没有查询到未支付的订单，请确认是否已经支付成功，或者已经超过了45分钟的支付时间。");
		}
		HashMap cache = TicketQueryService.getInstance(activity.context).queryOrderDetail(result.getOrderSequenceNo(), result.getTicketKey());
		if(cache != null) 
		{
			// Each key is copied only if present, so a missing one leaves that field's earlier
			// value.
			if(cache.containsKey("sign_msg")) 
			{
				activity.merSignMsg = ((String) cache.get("sign_msg"));
			}
			if(cache.containsKey("tran_data")) 
			{
				activity.tranData = ((String) cache.get("tran_data"));
			}
		}
	}

	@Override
	public void onProgressSuccess()
	{
		activity.showOnlinePayTip();
		activity.openPayGateway();
	}
}
