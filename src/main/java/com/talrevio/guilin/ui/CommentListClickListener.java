/*
 * Click handler that opens the comment list screen for the current item, reading its id, title and
 * module id from the owning activity.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class CommentListClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	CommentListClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//打开点评列表
		Intent intent = new Intent(activity.context, CommentListActivity.class);
		intent.putExtra("info_id", activity.infoId);
		// Reads shopInfo directly, so shopInfo must be loaded before this fires.
		intent.putExtra("info_title", activity.shopInfo.getTitle());
		intent.putExtra("moduleID", activity.moduleId);
		activity.context.startActivity(intent);
	}

}
