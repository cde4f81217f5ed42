/*
 * Handles the confirm button of the description dialog. It rejects blank text with a toast and
 * otherwise submits the trimmed text as the report behind a progress dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;

/**
 * 输入错误说明事件接口实现
 */
class ReportContentClickListener implements DialogInterface.OnClickListener
{
	final ReportChoiceClickListener choiceListener;
	
	ReportContentClickListener(ReportChoiceClickListener choiceListener)
	{
		this.choiceListener = choiceListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//获取输入的报错内容
		String content = choiceListener.activity.contentEdit.getText().toString().trim();
		// Input made only of spaces is empty after trim, so "  " shows the toast and nothing is
		// sent.
		if(content.length() == 0)
			Toast.makeText(
				choiceListener.activity.dialogContext, "内容不能为空，请输入内容", Toast.LENGTH_LONG).show();
		else
		{
			new ProgressController(
				choiceListener.activity.dialogContext,
				"提交信息报错",
				"正在提交...", "提交信息报错成功。", true,
				new ReportContentSubmitTask(this, content)).start();
		}
	}

}
