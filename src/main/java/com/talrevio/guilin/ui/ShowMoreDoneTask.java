/*
 * Runnable that finishes an album page load: it enables the footer again with the show-more text,
 * hides the spinner, and keeps the footer visible only while more images remain.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ShowMoreDoneTask implements Runnable {
	final AlbumPageCallback AlbumPageCallback;

	ShowMoreDoneTask(com.talrevio.guilin.ui.AlbumPageCallback albumPageCallback) {
		AlbumPageCallback = albumPageCallback;
	}

	@Override
	public void run() {
		AlbumPageCallback.activity.footerView.setEnabled(true);
		AlbumPageCallback.activity.footerText.setText("点击显示更多...");
		AlbumPageCallback.activity.footerProgress.setVisibility(View.GONE);

		// itemCount is compared with the size of imageItems: 20 shown out of 45 keeps the footer,
		// while 45 out of 45 or an empty list hides it.
		if (AlbumPageCallback.activity.itemCount < AlbumPageCallback.activity.imageItems.size() && AlbumPageCallback.activity.imageItems.size() != 0)
			AlbumPageCallback.activity.footerView.setVisibility(View.VISIBLE);
		else
			AlbumPageCallback.activity.footerView.setVisibility(View.GONE);
	}
}
