/*
 * Task callback that fetches discounts for the current page and info id, records their count in
 * offset, and on success calls activity.loadData; errors only print a stack trace.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

class DiscountLoadCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopDiscountListActivity activity;

	DiscountLoadCallback(UserShopDiscountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// The result replaces discountItems, and offset becomes its full size, which
		// DiscountPageShowTask compares with total to keep or hide the footer.
		activity.discountItems = DiscountManager.getInstance(
				activity.dialogContext).getDiscounts(
				String.valueOf(activity.pageNumber),
				String.valueOf(activity.infoId));

		activity.offset = activity.discountItems.size();
		AppLogger
				.debug("lstDataAll size:" + String.valueOf(activity.discountItems.size()));
	}

	@Override
	public void onError(CodedException ex) {
		ex.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.loadData();
	}
}
