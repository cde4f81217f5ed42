/*
 * Opens NewsPicViewerActivity for a tapped album cell. It passes every picture URL, the info title
 * and the tapped position under the "flag" key.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final NewsAlbumActivity activity;

	NewsAlbumItemClickListener(NewsAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, NewsPicViewerActivity.class);
		intent.putExtra("pic_url", activity.picUrls);
		intent.putExtra("title", activity.infoTitle);
		intent.putExtra("flag", position);
		activity.context.startActivity(intent);
	}

}
