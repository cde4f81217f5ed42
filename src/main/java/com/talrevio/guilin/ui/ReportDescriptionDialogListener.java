/*
 * Handles the confirm button of the free-text report dialog: an entry that is empty after trimming
 * shows a toast, otherwise the text is submitted through an async progress with default retry.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.lib.async.AsyncProgress;

class ReportDescriptionDialogListener implements DialogInterface.OnClickListener {

	final ReportTypeDialogListener owner;

	ReportDescriptionDialogListener(ReportTypeDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		// Reads the EditText that ReportTypeDialogListener stored on the activity before it showed
		// this dialog.
		String s = owner.activity.searchInput.getText().toString()
				.trim();

		if (s.length() == 0) {

			Toast.makeText(owner.activity.activityContext, "内容不能为空，请输入内容",
					Toast.LENGTH_LONG).show();

		} else {

			(new AsyncProgress(owner.activity.context, new ReportDescriptionSubmitListener(this, s)))
				.setDefaultRetry()
				.setProgressBar("正在提交...")
				.setProgressName("提交信息报错")
				.progress();
		}
	}
}
