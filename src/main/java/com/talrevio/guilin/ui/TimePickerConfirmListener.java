/*
 * Confirm-button listener for the time wheel dialog. It reads the hour and minute wheels, pads
 * each to two digits and writes the result as HH:mm on the time button.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.widget.wheel.WheelView;

class TimePickerConfirmListener implements DialogInterface.OnClickListener {
	final PostTableOrderActivity activity;

	TimePickerConfirmListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// The wheels at positions 1 and 2 of wheelViews are read as hour and minute; position 0 is
		// not read here.
		String hour = ((WheelView) this.activity.wheelViews.get(1)).getAdapter().getItemText(
				((WheelView) this.activity.wheelViews.get(1)).getCurrentItem());
		String min = ((WheelView) this.activity.wheelViews.get(2)).getAdapter().getItemText(
				((WheelView) this.activity.wheelViews.get(2)).getCurrentItem());
		// A one-character value gets a leading zero, so hour "9" and minute "5" become "09:05";
		// longer values are left unchanged.
		if (hour.length() == 1)
			hour = "0" + hour;
		if (min.length() == 1)
			min = "0" + min;

		String time = hour + ":" + min;
		this.activity.selectTimeButton.setText(time);
	}
}
