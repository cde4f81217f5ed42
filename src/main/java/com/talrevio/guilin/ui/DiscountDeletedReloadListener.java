/*
 * Dialog button listener held for DiscountDeleteCallback that empties the owning activity's data
 * and then loads its initial data again.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class DiscountDeletedReloadListener implements DialogInterface.OnClickListener {
	final DiscountDeleteCallback owner;

	DiscountDeletedReloadListener(DiscountDeleteCallback discountDeleteCallback) {
		owner = discountDeleteCallback;
	}

	@Override
	public void onClick(DialogInterface dialog2, int which) {
		// Clearing comes first so the reload starts from an empty list.
		owner.activity.clearData();
		owner.activity.loadInitialData();
	}
}
