/*
 * Shows the loading text and progress bar in the comment list footer, and disables the footer so a
 * tap cannot start a second load.
 */
package com.talrevio.guilin.ui;

class CommentListLoadingRunnable
	implements Runnable
{

	final CommentListLoadTask task;

	CommentListLoadingRunnable(CommentListLoadTask commentlistloadtask)
	{
		task = commentlistloadtask;
	}

	public void run()
	{
		task.activity.footerTextView.setText("数据加载中...");
		task.activity.footerView.setEnabled(false);
		task.activity.footerProgressBar.setVisibility(0);
	}
}
