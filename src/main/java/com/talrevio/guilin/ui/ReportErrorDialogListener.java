/*
 * Handles a pick in the report-error dialog by mapping its index to an error type on the activity.
 * Type 1 opens ReportErrorActivity with the info's details, type 9 opens a dialog for a free-text
 * description, and every other type submits a report at once with the option's label as text.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.utility.InfoLogger;

class ReportErrorDialogListener implements DialogInterface.OnClickListener {
	final FoodInfoDetailActivity activity;
	
	private final CharSequence[] options;
	
	ReportErrorDialogListener(FoodInfoDetailActivity activity, CharSequence[] options) {
		this.activity = activity;
		this.options = options;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int choice) {
		// Choices 0, 1, 2 and 3 map to types 3, 2, 1 and 9; any other index leaves errorType at
		// its previous value.
		switch (choice) {
		case 0:
			activity.errorType = 3;
			break;
		case 1:
			activity.errorType = 2;
			break;
		case 2:
			activity.errorType = 1;
			break;
		case 3:
			activity.errorType = 9;
			break;
		}
		
	    InfoLogger.info("errorType:" + String.valueOf(activity.errorType));
		// This branch reads title, address and tel from activity.detail, so the detail must
		// already be loaded.
		if (activity.errorType == 1) {
		    Intent intent = new Intent(activity.context, ReportErrorActivity.class);
		    intent.putExtra("moduleID", activity.moduleId);
		    intent.putExtra("calss_id", activity.classId);
		    intent.putExtra("class_name",
		    		activity.className);
		    intent.putExtra("info_id", activity.infoId);
		    intent.putExtra("info_title",
		    		activity.detail.getTitle());
		    intent.putExtra("info_address",
		    		activity.detail.getAddress());
		    intent.putExtra("info_tel",
		    		activity.detail.getTel());

		    activity.startActivity(intent);
		} else if (activity.errorType == 9) {
		    // The EditText is kept on the activity so ReportErrorInputListener can read it when
		    // the confirm button is pressed.
		    activity.errorInput = new EditText(activity.dialogContext);
		    activity.errorInput.setHeight(200);

		    new AlertDialog.Builder(activity.dialogContext).setTitle("报错内容描述")
		            .setIcon(android.R.drawable.ic_dialog_info)
		            .setView(activity.errorInput)
		            .setPositiveButton("确定",
		                    new ReportErrorInputListener(this))
		            .show();
		} else {
		    InfoLogger.info("商户已经关闭   地理位置错误");

		    // The task gets the raw choice index and sends options[choice] as text, e.g. choice 0
		    // sends the first label with error type 3.
		    new ProgressController(activity.dialogContext,
		            "提交信息报错", "正在提交...", "提交信息报错成功。", true,
		            new ReportErrorChoiceTask(this, this.options, choice)).start();
		}

		return ;
	}

}
