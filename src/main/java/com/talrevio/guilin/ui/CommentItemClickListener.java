/*
 * Turns a tap on one of the user's comments into opening the detail screen of the commented info.
 * It reads the ids and labels from the row's HashMap and passes them to
 * CommonInfoManager.openDetail.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.data.CommonInfoManager;

import java.util.HashMap;

/**
 * Opens the detail of the info a comment was written on, from the ids kept in the row map.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener
{
	final MyCommentListActivity activity;

	CommentItemClickListener(MyCommentListActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		HashMap map = (HashMap) parent.getItemAtPosition(position);
		// ModuleID, ClassID, InfoID and TemplateID must be present and hold integer text. A
		// missing key throws NullPointerException at toString, and other text throws
		// NumberFormatException. A missing InfoTitle or ClassName becomes the text "null".
		CommonInfoManager.resetInstance(activity.activityContext).openDetail(
				Integer.parseInt(map.get("ModuleID").toString()),
				Integer.parseInt(map.get("ClassID").toString()),
				Integer.parseInt(map.get("InfoID").toString()),
				Integer.parseInt(map.get("TemplateID").toString()),
				String.valueOf(map.get("InfoTitle")), String.valueOf(map.get("ClassName")), 0.0, null);
	}
}
