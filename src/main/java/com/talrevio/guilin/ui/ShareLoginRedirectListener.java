/*
 * Positive-button listener for the not-logged-in share alert. It opens the login screen and does
 * not finish the share activity.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareLoginRedirectListener
        implements DialogInterface.OnClickListener {
	final ShareAccountCallback parent;

	ShareLoginRedirectListener(ShareAccountCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(this.parent.activity.context, LoginActivity.class);
		this.parent.activity.startActivity(intent);
	}
}
