/*
 * Reads the report text the user typed and, if it is not blank, submits it through a
 * ProgressController that runs FeedbackSubmitTask.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;

class FeedbackSubmitClickListener implements DialogInterface.OnClickListener {

	final ScenicInfoDetailReportDialogListener owner;

	FeedbackSubmitClickListener(ScenicInfoDetailReportDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String content = owner.activity.contentEdit.getText().toString().trim();
		// Text made only of whitespace trims to length 0 and is refused with a toast, so nothing
		// is sent.
		if (content.length() == 0) {
			Toast toast = Toast.makeText(owner.activity.context, "内容不能为空，请输入内容", Toast.LENGTH_LONG);
			toast.show();
		} else {
			ProgressController contro = new ProgressController(
					owner.activity.context, "提交信息报错", "正在提交...",
					"提交信息报错成功。", true, new FeedbackSubmitTask(this, content));
			contro.start();
		}

	}
}
