/*
 * Moves to the next discount page without any fetch. execute only posts the loading state, and
 * success or failure posts the append or retry runnable; all of these go through the activity's
 * handler.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class DiscountInfoListPageTask
	implements TaskCallback
	{

		final DiscountInfoListActivity activity;

		DiscountInfoListPageTask(DiscountInfoListActivity discountinfolistactivity)
		{
			activity = discountinfolistactivity;
		}

		public void execute()
		{
			activity.handler.post(new ShowLoadingRunnable(this));
		}

		public void onError(CodedException codedexception)
		{
			activity.handler.post(new DiscountInfoListErrorRunnable(this));
		}

		public void onSuccess()
		{
			activity.handler.post(new DiscountInfoListAppendRunnable(this));
		}
}
