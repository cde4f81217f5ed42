/*
 * Dialog button handler that opens LoginActivity from the comment screen. It ignores which button
 * was pressed, so any button it is attached to leads to login.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class NewsCommentLoginDialogListener implements DialogInterface.OnClickListener {
	final NewsCommentActivity activity;

	NewsCommentLoginDialogListener(NewsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.context, LoginActivity.class);
		activity.startActivity(intent);
	}
}
