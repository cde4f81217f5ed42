/*
 * Dialog item listener that turns the picked share target into a PostShareActivity launch carrying
 * the activity's module, info id, title and a weibo_type.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class Template05ShareDialogListener implements DialogInterface.OnClickListener {
	
	final InfoDetailTemplate_05_Activity activity;
	
	Template05ShareDialogListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String weiboType;
		// Position 0 selects "sina", and every other position selects "qq".
		if (which == 0) {
			weiboType = "sina";
		} else {
			weiboType = "qq";
		}

		Intent intent = new Intent(activity.context, PostShareActivity.class);

		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		// info is read without a null check, so this dialog must only be reachable after the
		// detail has loaded.
		intent.putExtra("info_title", activity.info.getTitle());// 标题
		// weiboType is always one of the two strings chosen above.
		intent.putExtra("weibo_type", weiboType);

		activity.context.startActivity(intent);
	}
}
