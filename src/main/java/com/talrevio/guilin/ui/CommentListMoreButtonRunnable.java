/*
 * Hides the load-more footer once the number of comments shown reaches the offset from the last
 * fetch, and shows it otherwise.
 */
package com.talrevio.guilin.ui;

class CommentListMoreButtonRunnable
	implements Runnable
{

	final CommentListUpdateUiRunnable update;

	CommentListMoreButtonRunnable(CommentListUpdateUiRunnable commentlistupdateuirunnable)
	{
		update = commentlistupdateuirunnable;
	}

	public void run()
	{
		// For example, a count of 40 with an offset of 40 hides the footer, while 20 with 40 shows
		// it.
		if (update.task.activity.count >= update.task.activity.offset)
			update.task.activity.footerView.setVisibility(8);
		else
			update.task.activity.footerView.setVisibility(0);
	}
}
