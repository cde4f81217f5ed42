/*
 * Loads the next page of ten comments for the news detail screen, appends them to comments and
 * counts them in pageCount. onSuccess then either advances page or, when the server count is zero,
 * resets all paging state. In both cases it calls refreshCommentList.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;

import java.util.List;

class NewsDetailCommentsCallback implements TaskCallback {
	final NewsDetailActivity activity;

	NewsDetailCommentsCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		int[] countHolder = new int[1];
		countHolder[0] = this.activity.commentCount;
		List list = NewsRepository.getInstance(
				this.activity.context).fetchSecondaryList(activity.infoId,
				this.activity.page, 10, countHolder);
		// A null list leaves commentCount, comments and pageCount as they were.
		if (list != null) {
			this.activity.commentCount = countHolder[0];
			this.activity.comments.addAll(list);
			NewsDetailActivity detailActivity = this.activity;
			detailActivity.pageCount += list.size();
		}
	}

	@Override
	public void onError(CodedException e) {
	}

	@Override
	public void onSuccess() {
		// A zero count resets paging to page 1 and clears every comment, so the screen shows none.
		if (this.activity.commentCount == 0) {
			this.activity.page = 1;
			NewsDetailActivity detailActivity = this.activity;
			this.activity.commentCount = 0;
			detailActivity.pageCount = 0;
			this.activity.comments.clear();
		} else {
			NewsDetailActivity detailActivity = this.activity;
			detailActivity.page = (1 + detailActivity.page);
		}

		this.activity.refreshCommentList();
	}
}
