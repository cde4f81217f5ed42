/*
 * Background step for TuorListActivity: execute replaces the activity's list, and onSuccess has
 * the activity show it.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;

/**
 * Loads the tours of the module and class, best rated and newest first, then shows them.
 */
class TuorListLoadTask implements TaskCallback {
	final TuorListActivity activity;

	TuorListLoadTask(TuorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		// An empty string and an empty String array fill the middle slots, and the last argument
		// orders by Star and then UpdateTime, both descending.
		activity.list = CommonInfoManager.getInstance(activity.parentContext)
				.getInfosByModule(String.valueOf(activity.moduleId),
						String.valueOf(activity.classId), "", new String[] {},
						"Star desc,UpdateTime desc");
	}

	@Override
	public void onError(CodedException e) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.showList();
	}
}
