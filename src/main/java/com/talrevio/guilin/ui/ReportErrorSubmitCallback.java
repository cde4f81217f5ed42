/*
 * Submits an information error report in the background and confirms it. execute sends the
 * activity's report fields through AppService.submitReport. onSuccess shows an alert whose button
 * finishes the activity through ReportErrorSuccessDialogListener.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ReportErrorSubmitCallback implements TaskCallback {
	final ReportErrorActivity activity;
	
	ReportErrorSubmitCallback(ReportErrorActivity paramReportErrorActivity) {
		activity = paramReportErrorActivity;
	}

	@Override
	public void execute() throws CodedException {
		// Arguments are positional, and the two 0.0 values and the 0 are fixed literals, so any
		// change must keep submitReport's parameter order.
		AppService.getInstance(activity.context).submitReport(
				activity.type, 
				activity.moduleId, 
				activity.infoId, 
				activity.contact, 
				0.0, 
				0.0, 
				0, 
				activity.infoTitle, 
				activity.infoAddress, 
				activity.className, 
				activity.classId, 
				activity.tel, 
				activity.errorMsg);
	}

	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		new AlertDialog.Builder(activity.parentContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage("感谢您的反馈，您的信息错误报告提交成功。").setPositiveButton("确定", new ReportErrorSuccessDialogListener(this))
				.show();
	}

}
