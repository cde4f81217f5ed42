/*
 * Records a single-choice dialog pick: the chosen index becomes the activity's flagCount and its
 * label the button text.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class OrderStatusChoiceListener implements DialogInterface.OnClickListener {
	final FoodOrderDetailActivity activity;
	
	private final CharSequence[] statusNames;
	
	OrderStatusChoiceListener(FoodOrderDetailActivity activity, CharSequence[] statusNames) {
		this.activity = activity;
		this.statusNames = statusNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int count) {
		// count is the picked item's index and must lie within statusNames; picking the third item
		// sets flagCount to 2.
		activity.flagCount = count;
		
		activity.tableTypeButton.setText(statusNames[count].toString());
	}
}
