/*
 * Fetches one discount by the activity's info id into activity.info, and calls bindData once the
 * fetch succeeds.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.utility.CodedException;

class DiscountInfoDetailLoadTask
	implements TaskCallback
{

	final DiscountInfoDetailActivity activity;

	DiscountInfoDetailLoadTask(DiscountInfoDetailActivity discountinfodetailactivity)
	{
		activity = discountinfodetailactivity;
	}

	public void execute()
		throws CodedException
	{
		// The DiscountManager is reached through parentContext rather than context.
		activity.info = DiscountManager.getInstance(activity.parentContext).getDiscount(
				String.valueOf(activity.infoId));
	}

	public void onError(CodedException codedexception)
	{
		// On failure, info keeps its old value and bindData does not run.
		codedexception.printStackTrace();
	}

	public void onSuccess()
	{
		activity.bindData();
	}
}
