/*
 * Each click on the footer requests one more load through the activity's loadData.
 */
package com.talrevio.guilin.ui;

import android.view.View;

/**
 * The "more" footer of the merchant's surroundings: loads the next page.
 */
class AlbumIcFooterListener implements View.OnClickListener {
	final AlbumIcDetailActivity activity;

	AlbumIcFooterListener(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
