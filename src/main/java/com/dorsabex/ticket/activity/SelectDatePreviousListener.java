/*
 * Sets the right-slide animations, flips back with showPrevious, then moves the activity to the
 * previous month, mirroring the next-month listener.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SelectDatePreviousListener implements View.OnClickListener
{
	final SelectDateActivity activity;
	
	SelectDatePreviousListener(SelectDateActivity inActivity)
	{
		this.activity = inActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.flipper.setInAnimation(activity.slideRightInAnim);
		activity.flipper.setOutAnimation(activity.slideRightOutAnim);
		activity.flipper.showPrevious();
		activity.previousMonth();
	}
}
