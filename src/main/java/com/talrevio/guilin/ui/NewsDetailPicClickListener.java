package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class NewsDetailPicClickListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	NewsDetailPicClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, NewsPicViewerActivity.class);

		intent.putExtra("pic_url", activity.newsInfo.getNewsImgUrls());
		intent.putExtra("title", activity.newsInfo.getNewsTitle());

		// Uses the same extra keys as the album screen and starts at the picture the pager shows.
		intent.putExtra("flag", activity.picPager.getCurrentItem());
		activity.context.startActivity(intent);
	}
}
