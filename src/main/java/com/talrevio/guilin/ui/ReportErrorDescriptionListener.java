/*
 * Confirm handler for the free-text report dialog: reads the trimmed text from the activity's
 * input field, warns with a toast when it is empty, and otherwise submits it through an async
 * progress task with default retry and a progress bar.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.lib.async.AsyncProgress;

class ReportErrorDescriptionListener implements DialogInterface.OnClickListener {
	final ReportErrorTypeListener owner;
	
	ReportErrorDescriptionListener(ReportErrorTypeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		String description = owner.activity.keywordInput.getText().toString().trim();
		// Whitespace-only input counts as empty because of the trim.
		if (description.length() == 0) {
			Toast.makeText(owner.activity.context, "内容不能为空，请输入内容", Toast.LENGTH_LONG).show();
		} else {
		
			new AsyncProgress(owner.activity.context, new ReportErrorDescriptionSubmitter(this, description)).setDefaultRetry().setProgressBar(
					"正在提交...").setProgressName("提交信息报错").progress();
		}
	}
}
