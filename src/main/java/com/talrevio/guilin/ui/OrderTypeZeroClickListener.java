/*
 * Click listener that sets the table order's reserved3 to 0, the value later sent by
 * TableOrderSubmitCallback.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class OrderTypeZeroClickListener
        implements View.OnClickListener {
	final PostTableOrderActivity activity;

	OrderTypeZeroClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.reserved3 = 0;
	}
}
