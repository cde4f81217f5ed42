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

		intent.putExtra("pic_url", activity.newsInfo.getClassName());
		intent.putExtra("title", activity.newsInfo.getInfoId());

		// Uses the same extra keys as the album screen and always starts at index 0.
		intent.putExtra("flag", 0);
		activity.context.startActivity(intent);
	}
}
