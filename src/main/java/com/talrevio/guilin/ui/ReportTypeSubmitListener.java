/*
 * Submits a report whose content is the label of the chosen dialog option, using the report code
 * and ids held on the activity, and shows a toast on success.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ReportTypeSubmitListener extends AsyncProgressListener {
	
	final ReportTypeDialogListener owner;
	private final CharSequence[] options;
	private final int which;

	ReportTypeSubmitListener(ReportTypeDialogListener owner, CharSequence[] options, int which) {
		this.owner = owner;
		this.options = options;
		this.which = which;
	}
	
	@Override
	public void onProgress() throws CodedException {

		AppService appService;
		appService = AppService.getInstance(owner.activity.context);
		
		// unusedCounter is read at run time, so it must still hold the code set by the type
		// dialog; a null class name goes out as an empty string.
		appService.submitReport(owner.activity.unusedCounter,
				owner.activity.moduleId, owner.activity.infoId, "", 0, 0, 0, "", "",
				owner.activity.className == null ? "" : owner.activity.className,
				owner.activity.classId, "", options[which].toString());
	}
	
	@Override
	public void onProgressSuccess() {
		Toast.makeText(owner.activity.activityContext, "提交信息报错成功", Toast.LENGTH_SHORT).show();
	}

}
