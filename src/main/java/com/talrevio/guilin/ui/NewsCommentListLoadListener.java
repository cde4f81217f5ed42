/*
 * Pages comments for the comment list screen, twenty at a time. onProgress fetches a page into
 * commentBuffer and updates pendingCount. onProgressSuccess advances page, appends the buffer,
 * refreshes the adapter and the pull-to-refresh state, and toggles the empty text. A failure still
 * ends the refresh indicator.
 */
package com.talrevio.guilin.ui;

import android.view.View;

import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class NewsCommentListLoadListener extends AsyncProgressListener {
	final NewsCommentListActivity activity;

	NewsCommentListLoadListener(NewsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		// This one-element array is an in-out argument: it starts at pendingCount, and the
		// repository may write a new count back.
		int[] countHolder = new int[1];
		countHolder[0] = this.activity.pendingCount;
		this.activity.commentBuffer = NewsRepository
				.getInstance(this.activity.context).fetchSecondaryList(
						this.activity.infoId, this.activity.page, 20,
						countHolder);
		this.activity.pendingCount = countHolder[0];
	}

	@Override
	public void onProgressSuccess() {
		NewsCommentListActivity listActivity = this.activity;
		listActivity.page = (1 + listActivity.page);
		this.activity.comments.addAll(this.activity.commentBuffer);
		this.activity.adapter.notifyDataSetChanged();
		// This check runs after the increment, so a load that leaves page at 1 or lower does not
		// end the refresh indicator.
		if (this.activity.page > 1)
			this.activity.listView.onRefreshComplete();
		// The empty text shows only when the count is zero.
		if (this.activity.pendingCount == 0) {
			this.activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			this.activity.emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProgressFailed(Exception error) {
		super.onProgressFailed(error);
		this.activity.listView.onRefreshComplete();
	}
}
