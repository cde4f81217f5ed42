/*
 * After a three-second pause, checks the order form with checkOrder, then submits the order unless
 * the result flags it.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.store.OrderSubmitService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

class QueueCountCheckTask extends AsyncProgressListener
{
	final SubmitOrderActivity activity;
	
	QueueCountCheckTask(SubmitOrderActivity inActivity)
	{
		this.activity = inActivity;
	}
	
	@Override
	public void onProgress() throws InterruptedException
	{
		Thread.sleep(3000L);
		activity.submitParams = OrderSubmitService.getInstance(activity.context).checkOrder(activity.orderForm);
	}
	
	@Override
	public void onProgressSuccess()
	{
		// Both keys must hold Booleans, since a missing one fails at unboxing; op_2 true shows the
		// queue alert and clears orderSuccess, false calls submitOrder.
		boolean op1 = ((Boolean) activity.submitParams.get("op_1")).booleanValue();
		boolean op2 = ((Boolean) activity.submitParams.get("op_2")).booleanValue();
		if(op2) 
		{
			TicketUtil.showAlert(activity.context, activity.context.getString(R.string.ticket_order_error_queue_count_op2));
			SubmitOrderActivity.orderSuccess = false;
		} 
		else 
		{
			activity.submitOrder();
		}
	}
}
