/*
 * Posts the user's comment for the activity's module and info item. On success it stores the
 * commenter's nick name, the comment text and the time as this item's last comment in system
 * config. It then closes the comment screen and opens the comment list for the same item.
 * onSuccess reads content, infoId and infoTitle, which are still held on the activity.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ClassInfoService;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class CommentSubmitTask
	implements TaskCallback
{

	final CommentActivity activity;

	CommentSubmitTask(CommentActivity commentactivity)
	{
		activity = commentactivity;
	}

	public void execute()
		throws CodedException
	{
		// The user id is read when the comment is submitted, kept on the activity and sent with
		// the comment.
		activity.userId = UserAccountManager.getInstance(activity.context).getUserId();
		ClassInfoService.getInstance(activity.context).addClass(String.valueOf(activity.moduleId), String.valueOf(activity.infoId),
				activity.userId, activity.sourceTag, activity.clientType, activity.content);
	}

	public void onError(CodedException codedexception)
	{
	}

	public void onSuccess()
	{
		String s = SysConfigManager.getInstance(activity.context).getSysConfigValue(
						"CLIENT_DATA_KEY_USER_NICK_NAME");
		// Keys are built per info item: for infoId 42 the three keys end in 42_USER, 42_CONTENT
		// and 42_TIME, so each item keeps only its latest comment.
		SysConfigManager.getInstance(activity.context).saveSysConfig(
				(new StringBuilder("CLIENT_DATA_KEY_LAST_COMMENT_"))
						.append(activity.infoId).append("_USER").toString(), s);
		SysConfigManager.getInstance(activity.context).saveSysConfig(
				(new StringBuilder("CLIENT_DATA_KEY_LAST_COMMENT_"))
						.append(activity.infoId).append("_CONTENT").toString(),activity. content);
		// The time is stored as decimal text counting milliseconds since the epoch.
		SysConfigManager.getInstance(activity.context).saveSysConfig(
				(new StringBuilder("CLIENT_DATA_KEY_LAST_COMMENT_"))
						.append(activity.infoId).append("_TIME")
						.toString(), String.valueOf(System
								.currentTimeMillis()));
		// finish only schedules the close, so the toast and the new list screen still start from
		// this activity.
		activity.finish();
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(activity.context, "点评成功", 0).show();
		Intent intent = new Intent(activity.context,
				CommentListActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		intent.putExtra("info_title",activity. infoTitle);
		activity.startActivity(intent);
	}
}
