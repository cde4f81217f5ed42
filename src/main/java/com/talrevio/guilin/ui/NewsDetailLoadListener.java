package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class NewsDetailLoadListener extends AsyncProgressListener {
	final NewsDetailActivity activity;

	NewsDetailLoadListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		this.activity.newsInfo = NewsRepository.getInstance(
				this.activity.context).getNewsInfo(activity.infoId);
	}

	@Override
	public void onProgressSuccess() {
		// commentPosted resets after every successful load. The button shows the comment count
		// followed by "跟帖" only when newsInfo is non-null.
		this.activity.commentPosted = false;
		if (this.activity.newsInfo != null)
			this.activity.commentButton.setText(this.activity.newsInfo
					.getCommentNum() + "跟帖");
	}
}
