/*
 * Sends a free-text report through AppService using the module, info and class fields of the
 * activity reached through both owners, and shows a toast on success.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ReportDescriptionSubmitListener extends AsyncProgressListener {

	final ReportDescriptionDialogListener owner;
	private final String s;
	
	ReportDescriptionSubmitListener(ReportDescriptionDialogListener owner, String s) {
		this.owner = owner;
		this.s = s;
	}
	
	@Override
	public void onProgress() throws CodedException {

		AppService appService;
		appService = AppService.getInstance(owner.owner.activity.activityContext);
		
		// unusedCounter is 9 here, since the type dialog sets it before opening the text dialog; a
		// null class name is sent as an empty string, and s fills the last argument.
		appService.submitReport(owner.owner.activity.unusedCounter,
				owner.owner.activity.moduleId, owner.owner.activity.infoId, "", 0, 0, 0, "", "",
				owner.owner.activity.className == null ? "" : owner.owner.activity.className,
				owner.owner.activity.classId, "", s);
	}
	
	@Override
	public void onProgressSuccess() {
		Toast.makeText(owner.owner.activity.activityContext, "提交信息报错成功",
				Toast.LENGTH_SHORT).show();
	}

}
