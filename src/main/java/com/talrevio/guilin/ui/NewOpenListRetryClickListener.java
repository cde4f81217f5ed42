/*
 * Footer click handler that requests the next page through loadMoreData. It serves both for
 * loading more rows and for retrying after a failure.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class NewOpenListRetryClickListener implements View.OnClickListener {
	final NewOpenListActivity activity;

	NewOpenListRetryClickListener(NewOpenListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.loadMoreData();
	}
}
