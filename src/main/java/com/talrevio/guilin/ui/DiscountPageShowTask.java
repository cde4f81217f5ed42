/*
 * Runnable that moves the next page of up to 20 discounts from discountItems into displayItems,
 * refreshes the adapter, and then sets the footer and the empty view from the counts.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.utility.AppLogger;

class DiscountPageShowTask implements Runnable {
	final DiscountPagingCallback owner;

	DiscountPageShowTask(
			DiscountPagingCallback discountPagingCallback) {
		owner = discountPagingCallback;
	}

	@Override
	public void run() {
		int i = 0;
		// Copying starts at index total and stops after 20 items or at the end of the list; with
		// 45 fetched and total at 0, successive runs give totals of 20, 40 and then 45.
		for (i = owner.owner.total; i < owner.owner.discountItems.size()
				&& (i - owner.owner.total) < 20; i++) {
			owner.owner.displayItems.add(owner.owner.discountItems.get(i));
		}
		AppLogger
				.debug("lstDataShow size:" + String.valueOf(owner.owner.displayItems.size()));
		owner.owner.total = owner.owner.displayItems.size();
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.footerView.setEnabled(true);
		owner.owner.footerText.setText("点击显示更多...");
		owner.owner.footerProgress.setVisibility(View.GONE);

		// The footer stays visible only while fewer items are shown than offset, the fetched
		// count; an offset of 0 hides the footer and shows emptyView instead.
		if (owner.owner.total < owner.owner.offset && owner.owner.offset != 0)
			owner.owner.footerView.setVisibility(View.VISIBLE);
		else
			owner.owner.footerView.setVisibility(View.GONE);
		if (owner.owner.offset == 0) {
			owner.owner.emptyView.setVisibility(View.VISIBLE);
		} else {
			owner.owner.emptyView.setVisibility(View.GONE);
		}
	}
}
