/*
 * Click listener that sets the table order's reserved3 to 1, the value later sent by
 * TableOrderSubmitCallback.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class OrderTypeOneClickListener implements View.OnClickListener {
	final PostTableOrderActivity activity;

	OrderTypeOneClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.reserved3 = 1;
	}
}
