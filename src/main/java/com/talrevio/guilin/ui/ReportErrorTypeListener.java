/*
 * Handles the choice in the report type dialog by mapping the picked row to a report code stored
 * on the activity, then branching on that code. Code 1 opens a dedicated report screen with the
 * detail's fields, code 9 opens a free-text dialog whose confirm button is
 * ReportErrorDescriptionListener, and the remaining codes submit the chosen option's label
 * directly through ReportErrorOptionSubmitter.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.lib.async.AsyncProgress;

class ReportErrorTypeListener implements DialogInterface.OnClickListener {
	final InfoDetailTemplate_05_Activity activity;
	
	private final CharSequence[] sequences;
	
	ReportErrorTypeListener(InfoDetailTemplate_05_Activity activity, CharSequence[] _sequences) {
		this.activity = activity;
		sequences = _sequences;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 选择一项
		switch (which) {
		// Rows 0 to 3 map to codes 3, 2, 1 and 9; any other row leaves the activity's previous
		// count unchanged.
		case 0:
			activity.count = 3;
			break;
		case 1:
			activity.count = 2;
			break;
		case 2:
			activity.count = 1;
			break;
		case 3:
			activity.count = 9;
			break;
		}
		
		if (activity.count == 1) {
			Intent intent = new Intent(activity.context, ReportErrorActivity.class);
			intent.putExtra("moduleID", activity.moduleId);
			intent.putExtra("calss_id", activity.classId);
			intent.putExtra("class_name", activity.className);
			intent.putExtra("info_id", activity.infoId);
			// This branch reads info without a null check, so the detail record must already be
			// loaded.
			intent.putExtra("info_title", activity.info.getTitle());
			intent.putExtra("info_address", activity.info.getAddress());
			intent.putExtra("info_tel", activity.info.getTel());
			activity.startActivity(intent);
		} else if (activity.count == 9) {
			// 其它
			activity.keywordInput = new EditText(activity.context);
			// The EditText is stored on the activity so the confirm handler can read its text
			// later.
			activity.keywordInput.setHeight(200);
			new AlertDialog.Builder(activity.context).setTitle("报错内容描述")
					.setIcon(android.R.drawable.ic_dialog_info).setView(activity.keywordInput)
					.setPositiveButton("确定", new ReportErrorDescriptionListener(this)).show();
			
		} else {
		
			// 提交报错
			new AsyncProgress(activity.context, new ReportErrorOptionSubmitter(this, sequences, which)).setDefaultRetry().setProgressBar(
					"正在提交...").setProgressName("提交信息报错").progress();
		}
	}
}
