/*
 * Opens PostShareActivity to share the current scenic detail, passing module id, info id and the
 * loaded detail's title. Dialog index 0 sets weibo_type to sina, and any other index sets qq.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ScenicInfoDetailShareListener implements DialogInterface.OnClickListener {
	final ScenicInfoDetailActivity activity;
	
	ScenicInfoDetailShareListener(ScenicInfoDetailActivity paramScenicInfoDetailActivity) {
		activity = paramScenicInfoDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String weiboType = "sina";
		if (which != 0) {
			weiboType = "qq";
		}
		Intent intent = new Intent(activity.context, PostShareActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		intent.putExtra("info_title", activity.detail.getTitle());
		intent.putExtra("weibo_type", weiboType);
		activity.context.startActivity(intent);
	}

}
