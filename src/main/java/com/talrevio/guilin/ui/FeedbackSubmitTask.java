/*
 * Sends one typed report for the activity's current item. The report type, module, info id and
 * class come from the activity, the text is the user's content, and the remaining fields are sent
 * as empty strings or zeros.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class FeedbackSubmitTask implements TaskCallback {

	final FeedbackSubmitClickListener parent;
	private final String content;

	FeedbackSubmitTask(FeedbackSubmitClickListener parent, String content) {
		this.parent = parent;
		this.content = content;
	}

	@Override
	public void execute() throws CodedException {
		AppService.getInstance(parent.owner.activity.appContext)
				.submitReport(
						parent.owner.activity.reportType,
						parent.owner.activity.moduleId,
						parent.owner.activity.infoId,
						"",
						0.0,
						0.0,
						0,
						"",
						"",
						parent.owner.activity.className,
						parent.owner.activity.classId,
						"", content);
	}

	/**
	 * Neither callback does anything, so success and failure leave the activity unchanged.
	 */
	@Override
	public void onSuccess() {
	}

	@Override
	public void onError(CodedException e) {
	}
}
