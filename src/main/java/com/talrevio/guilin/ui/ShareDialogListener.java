/*
 * Opens the share post screen for the current info, with a share type picked from the tapped
 * dialog index.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareDialogListener implements DialogInterface.OnClickListener {
	final InfoDetailTemplateBaseActivity activity;
	
	ShareDialogListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String share_type;

		// Index 0 selects sina; index 1 and any other index select qq.
		switch (which) {
		case 0:
			share_type = "sina";
			break;
		case 1:
			share_type = "qq";
			break;
		default:
			share_type = "qq";
			break;
		}

		Intent intent = new Intent(activity.context, PostShareActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		// shopInfo must be non-null here, since its title fills this extra.
		intent.putExtra("info_title", activity.shopInfo.getTitle());
		intent.putExtra("weibo_type", share_type);
		activity.context.startActivity(intent);
	}
}
