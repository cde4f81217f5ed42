/*
 * Paged comment loader for MyCommentListActivity. execute fetches page currentPage with a page
 * size of 20 into comments, and the server total into startIndex. onSuccess then advances the
 * page, adds the page size to loadedCount, rebuilds the row maps and refreshes the adapter and
 * footer. All counters are activity fields shared by the two steps.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads one page of 20 of the signed-in user's comments and appends them to the list.
 */
class LoadCommentsCallback implements TaskCallback
{
	final MyCommentListActivity activity;

	LoadCommentsCallback(MyCommentListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * startIndex receives the total number of comments on the server.
	 */
	public void execute() throws CodedException
	{
		// A one-element array acts as an out parameter that fetchMyCommentList writes the total
		// into; it starts with the current startIndex.
		int[] totalHolder = new int[] { activity.startIndex };
		activity.comments = UserAccountManager.getInstance(activity.activityContext).fetchMyCommentList(
				UserAccountManager.getInstance(activity.activityContext).getUserId(),
				String.valueOf(activity.currentPage), String.valueOf(20), totalHolder);
		activity.startIndex = totalHolder[0];
	}

	/**
	 * currentPage is not advanced, so tapping the footer asks for the same page again.
	 */
	public void onError(CodedException error)
	{
		activity.footerText.setText("加载失败，点击重试...");
		activity.footerProgressBar.setVisibility(View.GONE);
	}

	public void onSuccess()
	{
		activity.currentPage++;
		// Example: with 45 comments in pages of 20, loadedCount is 45 after the third page, which
		// is not below 45, so the footer hides.
		activity.loadedCount += activity.comments.size();
		activity.buildCommentMaps();
		activity.commentAdapter.notifyDataSetChanged();
		activity.footerText.setText("点击显示更多...");
		activity.footerProgressBar.setVisibility(View.GONE);
		// The footer stays only while fewer rows are shown than the server holds.
		if (activity.loadedCount < activity.startIndex)
			activity.footerView.setVisibility(View.VISIBLE);
		else
			activity.footerView.setVisibility(View.GONE);
	}
}
