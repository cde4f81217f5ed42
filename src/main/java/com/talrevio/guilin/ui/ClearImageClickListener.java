/*
 * Dialog button listener that does not clear the attached photo itself but posts
 * ClearImageRunnable to the activity's handler, which reaches the activity through this listener.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ClearImageClickListener
implements DialogInterface.OnClickListener {

	final PostNewsContributeActivity activity;

	ClearImageClickListener(PostNewsContributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.activity.handler.post(new ClearImageRunnable(this));
	}
}
