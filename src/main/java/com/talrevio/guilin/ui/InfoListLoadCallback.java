/*
 * Loads one page of 20 list entries: execute posts the loading footer to the handler, appends the
 * fetched page to infoList and records the total reported through a one-slot array; success and
 * failure each post a runnable that updates the screen.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.CodedException;

class InfoListLoadCallback implements TaskCallback {
	final InfoListActivity activity;
	
	InfoListLoadCallback(InfoListActivity a) {
		activity = a;
	}

	/**
	 * 数据加载
	 */
	@Override
	public void execute() throws CodedException {
		
		activity.handler.post(new LoadingRunnable(this));

		// A one-element array lets fetchInfoList hand back the total count alongside the returned
		// list.
		int[] _count = new int[1];
		activity.infoList.addAll(CommonInfoManager.getInstance(activity.displayContext).fetchInfoList(activity.moduleId, activity.categoryId, activity.pageNo, 20,
				activity.sectionAreaId, activity.sortId, activity.starId, activity.sortName, activity.sectionAreaName, _count));
		activity.loadedCount = _count[0];
	}

	/**
	 * 加载信息，更新列表
	 */
	@Override
	public void onSuccess() {
		activity.handler.post(new InfoListUpdateRunnable(this));
	}

	/**
	 * 加载失败
	 */
	@Override
	public void onError(CodedException codedException) {
		activity.handler.post(new InfoListLoadFailedRunnable(this));
	}

}
