/*
 * Positive-button listener for the failed microblog check alert. It opens the binding settings
 * screen with the extra flag set to true and leaves the share activity open.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareWeiboBindListener
        implements DialogInterface.OnClickListener {
	final ShareAccountCallback parent;

	ShareWeiboBindListener(ShareAccountCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(this.parent.activity.context,
				WeiboBindSettingActivity.class);
		intent.putExtra("flag", true);
		this.parent.activity.startActivity(intent);
	}
}
