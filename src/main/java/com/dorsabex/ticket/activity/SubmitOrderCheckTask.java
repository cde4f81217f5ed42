/*
 * Runs the ticket query for the order form and passengers and turns the three flags in the answer
 * into either the next step or one alert.
 */
package com.dorsabex.ticket.activity;

import com.dorsabex.ticket.parse.CheckOrderInfoParser;
import com.dorsabex.ticket.store.OrderSubmitService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

/**
 * First order step: after a fixed delay it queries tickets, then either proceeds to checkOrder
 * or reports why and clears orderSuccess.
 */
class SubmitOrderCheckTask extends AsyncProgressListener
{
	final SubmitOrderActivity activity;
	
	SubmitOrderCheckTask(SubmitOrderActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws InterruptedException
	{
		Thread.sleep(3000L);
		// The answer map is kept in cacheMap for onProgressSuccess; errMsg, checkHuimd and the
		// CHECK608_KEY entry must all be present, because each is compared with equals.
		activity.cacheMap = OrderSubmitService.getInstance(activity.context).queryTickets(activity.orderForm, activity.passengers);
	}

	@Override
	public void onProgressSuccess()
	{
		String msg = (String) activity.cacheMap.get("errMsg");
		String mMsg = (String) activity.cacheMap.get("msg");
		String isMD = (String) activity.cacheMap.get("checkHuimd");
		String is608 = (String) activity.cacheMap.get(CheckOrderInfoParser.CHECK608_KEY);

		// Branches are tried in order, so a captcha message outranks the other flags. For example,
		// errMsg Y, check608 Y and checkHuimd N fail the first test, skip the 608 test and alert
		// the msg entry, unless the captcha tip test matches first; only this checkHuimd branch
		// keeps the current captcha.
		if(msg.equals("Y") && isMD.equals("Y") && is608.equals("Y")) 
		{
			activity.checkOrder();
		} 
		else if(msg.contains(activity.context.getString(R.string.ticket_order_tip_pass_code))) 
		{
			TicketUtil.showAlert(activity.context, activity.context.getString(R.string.ticket_order_error_pass_code));
			activity.refreshCheckCode();
			SubmitOrderActivity.orderSuccess = false;
		} 
		else if(is608.equals("N")) 
		{
			TicketUtil.showAlert(activity.context, activity.context.getString(R.string.ticket_order_error_system));
			activity.refreshCheckCode();
			SubmitOrderActivity.orderSuccess = false;
		} 
		else if(isMD.equals("N")) 
		{
			TicketUtil.showAlert(activity.context, mMsg);
			SubmitOrderActivity.orderSuccess = false;
		} 
		else 
		{
			TicketUtil.showAlert(activity.context, msg);
			activity.refreshCheckCode();
			SubmitOrderActivity.orderSuccess = false;
		}
	}
}
