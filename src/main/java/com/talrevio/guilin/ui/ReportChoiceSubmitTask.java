/*
 * Submit step for a fixed-choice report: sends the activity's report type, module, item and class,
 * with the chosen option's label as the report text.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class ReportChoiceSubmitTask implements TaskCallback
{
	final ReportChoiceClickListener parent;
	
	private final CharSequence[] options;
	
	private final int index;

	ReportChoiceSubmitTask(ReportChoiceClickListener parent, CharSequence[] options, int index)
	{
		this.parent = parent;
		
		this.options = options;
		
		this.index = index;
	}

	@Override
	public void execute() throws CodedException
	{
		// index is the row that was tapped, so options must hold at least index+1 entries.
		AppService.getInstance(parent.activity.context)
			.submitReport(parent.activity.reportType,
				parent.activity.moduleId,
				parent.activity.infoId, "", 0, 0, 0, "", "",
				parent.activity.className,
				parent.activity.classId,
				"", options[index].toString());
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
