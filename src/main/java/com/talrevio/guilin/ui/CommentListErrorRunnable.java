/*
 * After a failed load, puts the comment list footer back into a tappable retry state and hides its
 * progress bar.
 */
package com.talrevio.guilin.ui;

class CommentListErrorRunnable
	implements Runnable
{

	final CommentListLoadTask task;

	CommentListErrorRunnable(CommentListLoadTask commentlistloadtask)
	{
		task = commentlistloadtask;
	}

	public void run()
	{
		task.activity.footerView.setEnabled(true);
		task.activity.footerTextView.setText("加载失败，点击重试...");
		// 8 is View.GONE.
		task.activity.footerProgressBar.setVisibility(8);
	}
}
