/*
 * Dialog button handler that opens WeiboBindSettingActivity from the share login check, with a
 * boolean "flag" extra set to true; it reaches the activity through ShareLoginCheckTask's parent.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BindWeiboClickListener implements DialogInterface.OnClickListener {

	final ShareLoginCheckTask parent;

	BindWeiboClickListener(ShareLoginCheckTask shareLoginCheckTask) {
		parent = shareLoginCheckTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(parent.parent.appContext,
				WeiboBindSettingActivity.class);
		intent.putExtra("flag", true);
		parent.parent.startActivity(intent);
	}
}
