/*
 * Handles a pick in the report-type dialog. It maps the chosen row to a report type on the
 * activity, then opens the error form, asks for a written description, or submits the report at
 * once behind a progress dialog.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.talrevio.guilin.app.ProgressController;

/**
 * 选择错误信息列表事件接口实现
 */
class ReportChoiceClickListener implements DialogInterface.OnClickListener
{
	final InfoDetailActivity activity;
	
	private final CharSequence[] options;

	ReportChoiceClickListener(InfoDetailActivity act, CharSequence[] options)
	{
		this.activity = act;
		
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//按选中项设置报错类型
		switch(which)
		{
		// Row 0 sets type 3, row 1 type 2, row 2 type 1 and row 3 type 9; any other row keeps the
		// previous reportType.
		case 0:
			activity.reportType = 3;
			break;
		case 1:
			activity.reportType = 2;
			break;
		case 2:
			activity.reportType = 1;
			break;
		case 3:
			activity.reportType = 9;
			break;
		}

		// Type 1 opens the full error form, filled in from infoDetail.
		if(activity.reportType == 1)
		{
			//启动错误提交页面
			Intent intent = new Intent(activity.context, ReportErrorActivity.class);
			intent.putExtra("moduleID", activity.moduleId);
			intent.putExtra("calss_id", activity.classId);
			intent.putExtra("class_name", activity.className);
			intent.putExtra("info_id", activity.infoId);
			intent.putExtra("info_title", activity.infoDetail.getTitle());
			intent.putExtra("info_address", activity.infoDetail.getAddress());
			intent.putExtra("info_tel", activity.infoDetail.getTel());
			activity.startActivity(intent);
		}
		else if(activity.reportType == 9)
		{	//输入错误描述
			// A new EditText is stored on the activity each time, so the content listener reads
			// its text from this dialog.
			activity.contentEdit = new EditText(activity.dialogContext);
			activity.contentEdit.setHeight(200);
			new AlertDialog.Builder(activity.dialogContext)
				.setTitle("报错内容描述")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(activity.contentEdit)
				 .setPositiveButton("确定", new ReportContentClickListener(this)).show();
		}
		else
		{
			new ProgressController(
				activity.dialogContext,
				"提交信息报错",
				"正在提交...", "提交信息报错成功。", true,
				new ReportChoiceSubmitTask(this, options, which)).start();
		}
	}

}
