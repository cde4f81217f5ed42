/*
 * Background task that sends the typed report text together with the report code chosen earlier in
 * the type dialog and the detail's module, info and class ids, then shows a success toast.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ReportErrorDescriptionSubmitter extends AsyncProgressListener {
	final ReportErrorDescriptionListener owner;
	private final String text;
	
	ReportErrorDescriptionSubmitter(ReportErrorDescriptionListener owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onProgress() throws CodedException {
		// Coordinates go as 0.0 and the remaining slots as empty strings or 0; a null class name
		// is sent as an empty string.
		AppService.getInstance(owner.owner.activity.context).submitReport(owner.owner.activity.count, owner.owner.activity.moduleId, owner.owner.activity.infoId,
				"", 0.0, 0.0, 0, "", "", owner.owner.activity.className == null ? "" : owner.owner.activity.className, owner.owner.activity.classId, "", text);
	}

	@Override
	public void onProgressSuccess() {
		Toast.makeText(owner.owner.activity.context, "提交信息报错成功", Toast.LENGTH_SHORT).show();
	}
}
