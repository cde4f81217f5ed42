/*
 * Sends a report for the activity's current item whose text is the label of a chosen list entry,
 * items[position]. The other fields match the typed-report path, with the unused ones sent as
 * empty strings or zeros.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ItemSubmitTask implements TaskCallback {

	final ScenicInfoDetailReportDialogListener owner;
	private final int position;
	private final CharSequence[] items;

	ItemSubmitTask(
			ScenicInfoDetailReportDialogListener owner,
			final CharSequence[] items,
			final int position) {
		this.owner = owner;
		// position must index items; an out-of-range value makes execute throw
		// ArrayIndexOutOfBoundsException.
		this.items = items;
		this.position = position;
	}

	@Override
	public void execute() throws CodedException {
		AppService.getInstance(owner.activity.appContext)
				.submitReport(
						owner.activity.reportType,
						owner.activity.moduleId,
						owner.activity.infoId,
						"",
						0.0,
						0.0,
						0,
						"",
						"",
						owner.activity.className,
						owner.activity.classId,
						"", items[position].toString());
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(CodedException e) {
	}
}
