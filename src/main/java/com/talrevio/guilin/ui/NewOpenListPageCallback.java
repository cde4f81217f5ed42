/*
 * Moves the next page, up to ten records, from the fetched list into the adapter's items. It posts
 * footer updates for the loading, success and failure states through the activity's handler.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.guilin.utility.CodedException;

class NewOpenListPageCallback implements TaskCallback {
	final NewOpenListActivity activity;

	NewOpenListPageCallback(NewOpenListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		this.activity.handler.post(new NewOpenListPageLoadingRunnable(this));

		// Copies from index total onward, at most ten records; e.g. with a list of size 25 and
		// total 20, indexes 20 to 24 are copied and total becomes 25.
		for (int i = activity.total; i < activity.list.size()
				&& i - activity.total < 10; i++) {
			activity.items.add((ScenicInfo) activity.list.get(i));
		}
		activity.total = activity.items.size();
	}

	@Override
	public void onError(CodedException e) {
		this.activity.handler.post(new NewOpenListPageFailRunnable(this));
	}

	@Override
	public void onSuccess() {
		this.activity.handler.post(new NewOpenListPageSuccessRunnable(this));
	}
}
