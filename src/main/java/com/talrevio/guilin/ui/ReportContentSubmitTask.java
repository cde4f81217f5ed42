/*
 * Submit step for a free-text report: sends the activity's current report type, module, item and
 * class, with the user's description as the report text.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ReportContentSubmitTask implements TaskCallback
{
	final ReportContentClickListener parent;
	
	private final String content;

	ReportContentSubmitTask(ReportContentClickListener parent, String content)
	{
		this.parent = parent;
		
		this.content = content;
	}

	@Override
	public void execute() throws CodedException
	{
		// reportType is read from the activity when this runs; the choice listener set it to 9
		// before the description dialog opened.
		AppService.getInstance(parent.choiceListener.activity.context)
			.submitReport(parent.choiceListener.activity.reportType,
				parent.choiceListener.activity.moduleId,
				parent.choiceListener.activity.infoId, "", 0, 0, 0, "", "",
				parent.choiceListener.activity.className,
				parent.choiceListener.activity.classId,
				"", content);
	}

	@Override
	public void onSuccess()
	{
	}

	@Override
	public void onError(CodedException e)
	{
	}
}
