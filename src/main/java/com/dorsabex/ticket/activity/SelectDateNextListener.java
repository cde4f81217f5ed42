/*
 * Slides the calendar flipper to the next page with the left-slide animations, setting them before
 * showNext so the flip uses them, then advances the month.
 */
package com.dorsabex.ticket.activity;

import android.view.View;

class SelectDateNextListener implements View.OnClickListener
{
	final SelectDateActivity activity;
	
	SelectDateNextListener(SelectDateActivity inActivity)
	{
		this.activity = inActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.flipper.setInAnimation(activity.slideLeftInAnim);
		activity.flipper.setOutAnimation(activity.slideLeftOutAnim);
		activity.flipper.showNext();
		activity.nextMonth();
	}
}
