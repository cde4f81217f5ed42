/*
 * The adapter's ModuleImage list is joined into two URL strings, thumbnails and full pictures in
 * the same order, and both are sent with the title and the tapped position to PicViewerActivity.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.ModuleImage;

import java.util.List;

/**
 * Opens the picture viewer on the album's pictures, starting at the tapped one.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	AlbumItemClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List list = ((ModuleImageAlbumAdapter) parent.getAdapter()).list;
		StringBuilder thumbUrls = new StringBuilder();
		StringBuilder picUrls = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			ModuleImage image = (ModuleImage) list.get(i);
			// A comma goes before every entry except the first, so three images give "t1,t2,t3"
			// with no trailing comma, and the two strings stay index-aligned.
			if (i > 0) {
				thumbUrls.append(",");
				picUrls.append(",");
			}
			thumbUrls.append(image.getThumbUrl());
			picUrls.append(image.getImgUrl());
		}

		Intent intent = new Intent(activity.context, PicViewerActivity.class);
		intent.putExtra("thumb_url", thumbUrls.toString());
		intent.putExtra("pic_url", picUrls.toString());
		intent.putExtra("title", activity.infoTitle);
		// The tapped position matches the index in the joined strings because they cover the whole
		// adapter list in order.
		intent.putExtra("flag", position);
		activity.context.startActivity(intent);
	}
}
