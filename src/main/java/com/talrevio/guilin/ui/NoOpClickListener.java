/*
 * Dialog button handler that does nothing, so the dialog simply closes; the stored activity is not
 * used.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final UserShopDiscountListActivity activity;

	NoOpClickListener(
			UserShopDiscountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
