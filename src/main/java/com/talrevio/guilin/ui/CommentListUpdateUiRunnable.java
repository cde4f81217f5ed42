/*
 * After a page loads, resets the footer, adds the new comments to the running count, rebuilds the
 * shown list and refreshes the adapter.
 */
package com.talrevio.guilin.ui;

class CommentListUpdateUiRunnable
	implements Runnable
{

	
	final CommentListLoadTask task;

	CommentListUpdateUiRunnable(CommentListLoadTask commentlistloadtask)
	{
		task = commentlistloadtask;
	}

	public void run()
	{
		task.activity.footerView.setEnabled(true);
		task.activity.footerTextView.setText("点击显示更多...");
		task.activity.footerProgressBar.setVisibility(8);
		task.activity.count+=task.activity.comments.size();
		task.activity.fillDataList();
		task.activity.adapter.notifyDataSetChanged();
		// The visibility check is posted rather than run here, so it runs on a later handler pass
		// after the count update.
		task.activity.handler.post(new CommentListMoreButtonRunnable(this));
	}
}
