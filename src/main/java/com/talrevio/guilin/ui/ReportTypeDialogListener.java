/*
 * Handles a choice in the report-type dialog by mapping the item index to a report code on the
 * activity, then branching on that code: code 1 opens the error report screen, code 9 opens a
 * free-text dialog, and any other code submits the chosen option's label at once.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.lib.async.AsyncProgress;

class ReportTypeDialogListener implements DialogInterface.OnClickListener {

	private final CharSequence[] options;

	ReportTypeDialogListener(InfoDetailTemplateBaseActivity activity, CharSequence[] options) {
		this.activity = activity;
		this.options = options;
	}

	final InfoDetailTemplateBaseActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Indexes 0 to 3 map to codes 3, 2, 1 and 9; any other index leaves unusedCounter at its
		// earlier value, and that value then picks the branch below.
		switch (which) {
		case 0:
			activity.unusedCounter = 3;
			break;
		case 1:
			activity.unusedCounter = 2;
			break;
		case 2:
			activity.unusedCounter = 1;
			break;
		case 3:
			activity.unusedCounter = 9;
			break;
		default:
			break;
		}

		// 提交信息报错。
		if (activity.unusedCounter == 1) { // 需要转到报错页面。
			// The extras copy the shop's title, address and tel, so shopInfo must be set at this
			// point.
			Intent intent = new Intent(activity.context, ReportErrorActivity.class);
			intent.putExtra("moduleID", activity.moduleId);
			intent.putExtra("calss_id", activity.classId);
			intent.putExtra("class_name", activity.className);
			intent.putExtra("info_id", activity.infoId);
			intent.putExtra("info_title", activity.shopInfo.getTitle());
			intent.putExtra("info_address", activity.shopInfo.getAddress());
			intent.putExtra("info_tel", activity.shopInfo.getTel());
				
			activity.startActivity(intent);

		} else if (activity.unusedCounter == 9) {

			// Stored on the activity so ReportDescriptionDialogListener can read the entered text
			// later.
			activity.searchInput = new EditText(activity.activityContext);
			activity.searchInput.setHeight(200);

			AlertDialog.Builder searchDialog = new AlertDialog.Builder(activity.activityContext);
			searchDialog.setTitle("报错内容描述");
			searchDialog.setIcon(android.R.drawable.ic_dialog_info);
			searchDialog.setView(activity.searchInput);
			searchDialog.setPositiveButton("确定",
					new ReportDescriptionDialogListener(this));

			searchDialog.show();

		} else {

			new AsyncProgress(activity.context, new ReportTypeSubmitListener(this, options, which))
				.setDefaultRetry()
				.setProgressBar("正在提交...")
				.setProgressName("提交信息报错")
				.progress();
		}
	}
}
