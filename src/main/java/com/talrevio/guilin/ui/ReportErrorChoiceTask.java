/*
 * Submits an error report for the detail activity's info, using the error type already set on the
 * activity and the chosen option's label as the report text. Seven of the thirteen arguments are
 * fixed empty strings or zeros, and both callbacks do nothing.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ReportErrorChoiceTask implements TaskCallback {
	final ReportErrorDialogListener dialogListener;
	
	private final CharSequence[] options;
	private final int index;
	
	ReportErrorChoiceTask(ReportErrorDialogListener dialogListener, CharSequence[] options, int index) {
		this.dialogListener = dialogListener;
		this.options = options;
		this.index = index;
	}

	@Override
	public void execute() throws CodedException {
		// index is the dialog choice and must lie within options; choice 1 sends the second label
		// with error type 2.
		AppService.getInstance(dialogListener.activity.context).submitReport(
		        dialogListener.activity.errorType,
		        dialogListener.activity.moduleId,
		        dialogListener.activity.infoId, "", 0,
		        0, 0, "", "", dialogListener.activity.className,
		        dialogListener.activity.classId, "", options[this.index].toString());
	}

	@Override
	public void onError(CodedException exception) {
		
	}

	@Override
	public void onSuccess() {
		
	};
}
