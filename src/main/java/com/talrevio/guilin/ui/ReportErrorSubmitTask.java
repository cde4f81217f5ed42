/*
 * Submits an error report whose text is the trimmed description the user typed, taking the error
 * type, module, info and class details from the detail activity reached through the input and
 * dialog listeners. The other report fields are fixed empty strings and zeros, and both callbacks
 * do nothing.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ReportErrorSubmitTask implements TaskCallback {
	final ReportErrorInputListener inputListener;
	
	private final String remark;
	
	ReportErrorSubmitTask(ReportErrorInputListener inputListener, String remark) {
		this.inputListener = inputListener;
		this.remark = remark;
	}

	@Override
	public void execute() throws CodedException {
		AppService.getInstance(inputListener.dialogListener.activity.context).submitReport(
		        inputListener.dialogListener.activity.errorType,
		        inputListener.dialogListener.activity.moduleId,
		        inputListener.dialogListener.activity.infoId, "", 0,
		        0, 0, "", "", inputListener.dialogListener.activity.className,
		        inputListener.dialogListener.activity.classId, "", this.remark);
	}

	@Override
	public void onError(CodedException exception) {
		
	}

	@Override
	public void onSuccess() {
		
	};
}
