/*
 * Fetches the complete info list for the activity's module and class, ordered by Star then
 * UpdateTime, both descending. It records the list's size in offset and hands off to loadMoreData
 * on success.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;

class NewOpenListLoadCallback implements TaskCallback {
	final NewOpenListActivity activity;

	NewOpenListLoadCallback(NewOpenListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.list = CommonInfoManager.getInstance(activity.parentContext)
				.getInfosByModule(String.valueOf(activity.moduleId),
						String.valueOf(activity.classId), "", new String[] {},
						"Star desc,UpdateTime desc");

		// offset is the total number of records available. The page success runnable compares
		// total against it to decide whether the footer stays visible.
		activity.offset = activity.list.size();
	}

	@Override
	public void onError(CodedException e) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.loadMoreData();
	}
}
