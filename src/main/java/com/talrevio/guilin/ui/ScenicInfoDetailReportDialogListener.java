/*
 * Handles the report-type dialog for a scenic detail by mapping the chosen index to a report type.
 * Type 1 opens ReportErrorActivity, and type 9 asks for a text description in a second dialog. Any
 * other type is submitted at once through a ProgressController running an ItemSubmitTask with the
 * same index.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.guilin.app.ProgressController;

class ScenicInfoDetailReportDialogListener implements DialogInterface.OnClickListener {
	final ScenicInfoDetailActivity activity;
	private final CharSequence[] items;
	
	ScenicInfoDetailReportDialogListener(ScenicInfoDetailActivity paramInfoDetailActivity, CharSequence[] paramArrayOfCharSequence) {
		activity = paramInfoDetailActivity;
		items = paramArrayOfCharSequence;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 将所选项映射为报错类型
		switch(which){
		// Index 0 gives 3, 1 gives 2, 2 gives 1, and 3 gives 9.
		case 0: activity.reportType = 3;break;
		case 1: activity.reportType = 2;break;
		case 2: activity.reportType = 1;break;
		case 3: activity.reportType = 9;break;
		// Any other index leaves reportType at its previous value, and the branches below act on
		// that earlier type.
		default:break;
		}
		if (activity.reportType == 1) {
			Intent intent = new Intent(activity.context, ReportErrorActivity.class);
			intent.putExtra("moduleID", activity.moduleId);
			intent.putExtra("calss_id", activity.classId);
			intent.putExtra("class_name", activity.className);
			intent.putExtra("info_id", activity.infoId);
			// detail must already be loaded, and the address and phone are sent as empty strings.
			intent.putExtra("info_title", activity.detail.getTitle());
			intent.putExtra("info_address", "");
			intent.putExtra("info_tel", "");
			activity.startActivity(intent);
		}else if (activity.reportType == 9) {
			// The text field is stored on the activity, replacing any earlier one, and becomes the
			// content view of the description dialog.
			activity.contentEdit = new EditText(activity.parentContext);
			activity.contentEdit.setHeight(200);
			new AlertDialog.Builder(activity.parentContext).setTitle("报错内容描述").setIcon(android.R.drawable.ic_dialog_info).setView(activity.contentEdit)
            .setPositiveButton("确定", new FeedbackSubmitClickListener(this)).show();
		} else {
			new ProgressController(
					activity.parentContext, 
					"提交信息报错", 
					"正在提交...", 
					"提交信息报错成功。", true, new ItemSubmitTask(this, items, which)).start();
		}
		
	}

}
