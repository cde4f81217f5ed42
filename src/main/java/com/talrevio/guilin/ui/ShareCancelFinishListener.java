/*
 * Negative-button listener for the not-logged-in share alert; it drops the share by closing the
 * share activity.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShareCancelFinishListener
        implements DialogInterface.OnClickListener {
	final ShareAccountCallback parent;

	ShareCancelFinishListener(ShareAccountCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.parent.activity.finish();
	}
}
