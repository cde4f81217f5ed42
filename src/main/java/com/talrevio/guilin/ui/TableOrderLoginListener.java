/*
 * Dialog button listener that opens the login screen from the table order form. It builds the
 * intent with baseContext and leaves the order screen open.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class TableOrderLoginListener implements DialogInterface.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderLoginListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(this.activity.baseContext, LoginActivity.class);
		this.activity.startActivity(intent);
	}
}
