/*
 * Click listener that sets the table order's reserved3 to 2, the value later sent by
 * TableOrderSubmitCallback.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class OrderTypeTwoClickListener implements View.OnClickListener {
	final PostTableOrderActivity activity;

	OrderTypeTwoClickListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.reserved3 = 2;
	}
}
