/*
 * Loads an info detail by the activity's infoId into activity.infoDetail through OpenDetailService
 * and shows it on success. Errors are only printed.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OpenDetailService;
import com.talrevio.guilin.utility.CodedException;

/**
 * {@link TaskCallback}，用于加载详情后刷新界面。
 * 
 * 
 */
class InfoDetailLoadCallback implements TaskCallback {

	final InfoDetailActivity activity;

	/**
	 * 
	 * @param a
	 *            所属业务逻辑
	 */
	InfoDetailLoadCallback(final InfoDetailActivity a) {
		super();
		activity = a;
	}

	@Override
	public void execute() throws CodedException {
		// infoId is passed to the service in string form.
		activity.infoDetail = OpenDetailService.getInstance(activity.context)
				.getDetail(String.valueOf(activity.infoId));
	}

	@Override
	public void onError(final CodedException e) {
		// The error is printed only, so the screen stays as it was.
		e.printStackTrace();
	}

	@Override
	public void onSuccess() {
		activity.showDetail();
	}

}
