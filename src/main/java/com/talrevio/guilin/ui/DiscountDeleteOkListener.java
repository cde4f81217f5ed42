/*
 * Dialog OK handler that keeps the list position captured when the dialog was built and passes it
 * to UserShopDiscountListActivity.deleteDiscount when OK is pressed; the which argument is
 * ignored.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class DiscountDeleteOkListener implements DialogInterface.OnClickListener {
	final UserShopDiscountListActivity activity;
	private final int position;

	DiscountDeleteOkListener(
			UserShopDiscountListActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteDiscount(position);
	}
}
