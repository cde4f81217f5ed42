/*
 * Footer click handler of the user's comment list that puts the footer in its loading state and
 * asks MyCommentListActivity for more comments.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * The "load more" footer click fetches the next page of the user's comments.
 */
class CommentLoadMoreListener implements View.OnClickListener
{
	final MyCommentListActivity activity;

	CommentLoadMoreListener(MyCommentListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// The footer changes before loadComments is called, so the loading state shows while it
		// runs.
		activity.footerText.setText("数据加载中...");
		activity.footerProgressBar.setVisibility(View.VISIBLE);
		activity.loadComments();
	}
}
