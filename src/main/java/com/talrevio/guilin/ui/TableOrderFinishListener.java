/*
 * Dialog button listener that closes the table order activity, whichever button was pressed.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class TableOrderFinishListener implements DialogInterface.OnClickListener {

	final PostTableOrderActivity activity;

	TableOrderFinishListener(PostTableOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.finish();
	}
}
