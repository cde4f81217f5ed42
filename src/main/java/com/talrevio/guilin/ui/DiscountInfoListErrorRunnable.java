/*
 * After a failed page step, re-enables the discount list footer with retry text and hides its
 * progress bar.
 */
package com.talrevio.guilin.ui;

class DiscountInfoListErrorRunnable
	implements Runnable
{

	final DiscountInfoListPageTask task;

	DiscountInfoListErrorRunnable(DiscountInfoListPageTask discountinfolistpagetask)
	{
		task = discountinfolistpagetask;
	}

	public void run()
	{
		task.activity.footerView.setEnabled(true);
		task.activity.footerTextView.setText("加载失败，点击重试...");
		task.activity.footerProgressBar.setVisibility(8);
	}
}
