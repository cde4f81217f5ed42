/*
 * Fetches every discount for the activity's class and info ids in one call and records the total
 * as offset. On success it hands over to the activity's loadData for paging.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

class DiscountInfoListLoadTask
	implements TaskCallback
{

	final DiscountInfoListActivity activity;

	DiscountInfoListLoadTask(DiscountInfoListActivity discountinfolistactivity)
	{
		activity = discountinfolistactivity;
	}

	public void execute()
		throws CodedException
	{
		activity.items = DiscountManager.getInstance(activity.parentContext).getDiscounts(
						String.valueOf(activity.classId), String.valueOf(activity.infoId));
		// offset holds the total item count, which the append step compares against to decide
		// whether more items remain.
		activity.offset = activity.items.size();
		AppLogger.debug((new StringBuilder("lstDataAll size:")).append(
				activity.items.size()).toString());
	}

	public void onError(CodedException codedexception)
	{
		// On failure, items and offset keep their earlier values and loadData does not run.
		codedexception.printStackTrace();
	}

	public void onSuccess()
	{
		activity.loadData();
	}

}
