/*
 * Negative-button listener for the failed microblog check alert; it drops the share by closing the
 * share activity.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShareDismissFinishListener
        implements DialogInterface.OnClickListener {
	final ShareAccountCallback parent;

	ShareDismissFinishListener(ShareAccountCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		this.parent.activity.finish();
	}
}
