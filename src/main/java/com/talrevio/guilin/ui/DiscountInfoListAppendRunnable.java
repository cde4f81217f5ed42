/*
 * Shows the next page of up to 20 discounts by copying them from the full loaded list into the
 * shown list, then resets the footer.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.model.Discount;
import com.talrevio.guilin.utility.AppLogger;

class DiscountInfoListAppendRunnable
	implements Runnable
{

	final DiscountInfoListPageTask task;

	DiscountInfoListAppendRunnable(DiscountInfoListPageTask discountinfolistpagetask)
	{
		task = discountinfolistpagetask;
	}

	public void run()
	{
		// page is the index of the next unshown item: with 45 items and page at 20, this copies
		// items 20 to 39 and sets page to 40; the next pass copies 40 to 44.
		for (int i = task.activity.page; i < task.activity.items.size()
				&& i - task.activity.page < 20; i++)
			task.activity.data.add((Discount)task.activity.items.get(i));

		AppLogger.debug((new StringBuilder("lstDataShow size:")).append(
				task.activity.data.size()).toString());
		task.activity.page = task.activity.data.size();
		task.activity.adapter.notifyDataSetChanged();
		task.activity.footerView.setEnabled(true);
		task.activity.footerTextView.setText("点击显示更多...");
		task.activity.footerProgressBar.setVisibility(8);
		// The footer stays visible only while items remain unshown; an offset of 0 means nothing
		// was loaded, so the footer hides.
		if (task.activity.page < task.activity.offset
				&& task.activity.offset != 0)
			task.activity.footerView.setVisibility(0);
		else
			task.activity.footerView.setVisibility(8);
	}
}
