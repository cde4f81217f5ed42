/*
 * Opens the comment list screen for the current info, passing its id, title and module id as
 * extras.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class OpenCommentsClickListener implements View.OnClickListener {

	OpenCommentsClickListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}

	final InfoDetailTemplateBaseActivity activity;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				com.talrevio.guilin.ui.CommentListActivity.class);
		intent.putExtra("info_id", activity.infoId);
		// shopInfo must be set before any click, since its title is read here.
		intent.putExtra("info_title", activity.shopInfo.getTitle());
		intent.putExtra("moduleID", activity.moduleId);
		activity.context.startActivity(intent);
	}
}
