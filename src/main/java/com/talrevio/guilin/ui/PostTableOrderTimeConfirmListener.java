/*
 * Applies the day chosen on the first wheel when the date dialog is confirmed. The day button
 * shows that wheel's label, and lastDayIndex then records the new index.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.widget.wheel.WheelView;

class PostTableOrderTimeConfirmListener implements DialogInterface.OnClickListener {
	final PostTableOrderActivity activity;
	
	PostTableOrderTimeConfirmListener(PostTableOrderActivity paramPostTableOrderActivity) {
		activity = paramPostTableOrderActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String title1 = ((WheelView)activity.wheelViews.get(0)).getAdapter().getItemText(((WheelView)activity.wheelViews.get(0)).getCurrentItem());
		activity.selectDayButton.setText(title1);
		// The time is reset to 18:15 only when dayOffset is 0 and the selection moves back to
		// index 0 from another day. For example, lastDayIndex 2 to 0 resets it, but 0 to 0 does
		// not, so lastDayIndex must be updated after this check.
		if (activity.dayOffset == 0 && activity.lastDayIndex != 0 && (((WheelView)activity.wheelViews.get(0)).getCurrentItem()) == 0) {
			activity.selectTimeButton.setText("18:15");
		}
		activity.lastDayIndex = ((WheelView)activity.wheelViews.get(0)).getCurrentItem();
	}
	
	

}
