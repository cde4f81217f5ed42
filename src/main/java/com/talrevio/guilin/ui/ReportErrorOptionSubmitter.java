/*
 * Background task that submits one of the preset report options: the label at the chosen index in
 * the dialog's option array is sent as the report text, together with the activity's report code
 * and its module, info and class ids, followed by a success toast.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ReportErrorOptionSubmitter extends AsyncProgressListener {
	final ReportErrorTypeListener owner;
	
	/**
	 * The index must lie within this array, or the lookup in onProgress throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final CharSequence[] sequences;
	private final int index;
	
	ReportErrorOptionSubmitter(ReportErrorTypeListener owner, CharSequence[] _sequences, int _index) {
		this.owner = owner;
		sequences = _sequences;
		index = _index;
	}

	@Override
	public void onProgress() throws CodedException {
		AppService.getInstance(owner.activity.context).submitReport(owner.activity.count,
																	owner.activity.moduleId, 
																	owner.activity.infoId,
																	"",
																	0.0, 0.0, 0, "", "",
																	owner.activity.className == null ? "" : owner.activity.className,
																	owner.activity.classId, "", sequences[index].toString());
	}

	@Override
	public void onProgressSuccess() {
		Toast.makeText(owner.activity.context, "提交信息报错成功", Toast.LENGTH_SHORT).show();
	}
}
