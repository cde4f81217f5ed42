/*
 * Calls PublicInfoListActivity.loadData when the footer is tapped, to fetch the next page of
 * articles.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class PublicInfoListMoreClickListener implements View.OnClickListener {
	final PublicInfoListActivity activity;
	
	PublicInfoListMoreClickListener(PublicInfoListActivity paramPublicInfoListActivity) {
		activity = paramPublicInfoListActivity;
	}

	@Override
	public void onClick(View view) {
		activity.loadData();
	}
}
