/*
 * "Give up sharing" handler for the not-logged-in alert; it finishes WeiboShareSoftwareActivity,
 * reached through ShareLoginCheckTask's parent.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShareAbandonClickListener implements
		DialogInterface.OnClickListener {

	final ShareLoginCheckTask parent;

	ShareAbandonClickListener(ShareLoginCheckTask shareLoginCheckTask) {
		parent = shareLoginCheckTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.parent.finish();
	}
}
