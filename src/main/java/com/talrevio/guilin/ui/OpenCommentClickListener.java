/*
 * Opens the comment screen for the current detail, passing its class name, class id, module id,
 * info id and title as extras.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class OpenCommentClickListener implements View.OnClickListener {
	final InfoDetailTemplate_05_Activity activity;
	
	OpenCommentClickListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, CommentActivity.class);
		intent.putExtra("class_name", activity.className);
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		// The title falls back to an empty string while the detail record is still null.
		intent.putExtra("info_title", (activity.info == null ? "" : activity.info.getTitle()));
		activity.context.startActivity(intent);
	}

}
