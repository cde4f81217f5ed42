/*
 * Loads one page of 20 comments for the activity's module and info item. It posts footer updates
 * to the activity's handler before the request and again after the request succeeds or fails.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ClassInfoService;
import com.talrevio.guilin.utility.CodedException;

class CommentListLoadTask
	implements TaskCallback
{

	final CommentListActivity activity;

	CommentListLoadTask(CommentListActivity commentlistactivity)
	{
		activity = commentlistactivity;
	}

	public void execute()
		throws CodedException
	{
		activity.handler.post(new CommentListLoadingRunnable(this));
		// A one-element array lets fetchClasses hand back a new offset, which is copied onto the
		// activity below.
		int i[] = {
				activity.offset
		};
		activity.comments = ClassInfoService.getInstance(activity.context).fetchClasses(
						String.valueOf(activity.moduleId), String.valueOf(activity.infoId),
						String.valueOf(activity.page), String.valueOf(20), i);
		activity.offset = i[0];
		// The page advances only after a fetch that did not throw, so a retry asks for the same
		// page again.
		activity.page++;
	}

	public void onError(CodedException codedexception)
	{
		activity.handler.post(new CommentListErrorRunnable(this));
	}

	public void onSuccess()
	{
		activity.handler.post(new CommentListUpdateUiRunnable(this));
	}
}
