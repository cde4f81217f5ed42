/*
 * Click handler that opens the comment-writing screen, passing the item's class, module, id and
 * title from the owning activity.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class CommentPostClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	CommentPostClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//打开点评页面
		Intent intent = new Intent(activity.context, CommentActivity.class);
		intent.putExtra("class_name", activity.className);
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		// If shopInfo is not loaded yet, an empty title is sent instead of reading from it.
		intent.putExtra("info_title", (activity.shopInfo == null ? "" : activity.shopInfo.getTitle()));
		activity.context.startActivity(intent);
	}

}
