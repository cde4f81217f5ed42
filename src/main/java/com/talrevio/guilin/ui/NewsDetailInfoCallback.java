/*
 * Fetches the news record for infoId into newsInfo and calls showNewsDetail on success.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;

class NewsDetailInfoCallback implements TaskCallback {
	final NewsDetailActivity activity;

	NewsDetailInfoCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		this.activity.newsInfo = NewsRepository.getInstance(
				this.activity.context).getNewsInfo(activity.infoId);
	}

	/**
	 * Errors are ignored; newsInfo keeps its previous value, and showNewsDetail is not called from
	 * here.
	 */
	@Override
	public void onError(CodedException e) {
	}

	@Override
	public void onSuccess() {
		this.activity.showNewsDetail();
	}
}
