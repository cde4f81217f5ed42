/*
 * After a six-second pause, queries the order info; when errMsg is Y it sets orderSuccess and
 * opens OrderSuccessActivity, otherwise it clears orderSuccess and alerts the failure text
 * followed by errMsg.
 */
package com.dorsabex.ticket.activity;

import android.content.Intent;

import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.store.OrderSubmitService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

class SubmitOrderConfirmTask extends AsyncProgressListener
{
	final SubmitOrderActivity activity;
	
	SubmitOrderConfirmTask(SubmitOrderActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws InterruptedException
	{
		Thread.sleep(6000L);

		activity.leftTicketMap = OrderSubmitService.getInstance(activity.context).queryOrderInfo(activity.orderForm, activity.passengers);
	}

	@Override
	public void onProgressSuccess()
	{
		String isCorrect = (String) activity.leftTicketMap.get("errMsg");
		if(isCorrect.equals("Y")) 
		{
			SubmitOrderActivity.orderSuccess = true;
			Intent intent = new Intent(activity.context, OrderSuccessActivity.class);
			intent.putExtra(IntentKeys.ENTITY_TICKET_ORDER, activity.orderForm);
			// The passenger count is the number of rows in passengerContainer, so every row counts
			// as a passenger; request code 7 marks this launch.
			intent.putExtra(IntentKeys.PASSENGER_COUNT, activity.passengerContainer.getChildCount());
			activity.startActivityForResult(intent, 7);
		} 
		else 
		{
			SubmitOrderActivity.orderSuccess = false;
			TicketUtil.showAlert(activity.context, new StringBuilder(String.valueOf(activity.context.getString(R.string.ticket_order_faild))).append(isCorrect).toString());
		}
	}
}
