/*
 * "Give up sharing" handler for the unbound-or-expired weibo alert; it closes
 * WeiboShareSoftwareActivity through ShareLoginCheckTask's parent.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShareAbandonNoBindClickListener implements
		DialogInterface.OnClickListener {

	final ShareLoginCheckTask parent;

	ShareAbandonNoBindClickListener(ShareLoginCheckTask shareLoginCheckTask) {
		parent = shareLoginCheckTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.parent.finish();
	}
}
