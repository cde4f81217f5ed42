/*
 * Dialog button listener that sends the user from the news contribution form to the login screen.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class NewsLoginRedirectListener
implements DialogInterface.OnClickListener {
	
	final PostNewsContributeActivity activity;

	NewsLoginRedirectListener(PostNewsContributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(this.activity.context, LoginActivity.class);
		// Passes 13 under next_activity for LoginActivity to read, and the contribution screen is
		// not finished.
		intent.putExtra("next_activity", 13);
		this.activity.startActivity(intent);
	}
}
