/*
 * On confirm, submits a location error report for the map's current item through SubmitErrorTask,
 * showing progress in the activity's dialog context.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.guilin.app.ProgressController;

class SubmitErrorClickListener implements DialogInterface.OnClickListener {

    final InfoMapActivity activity;

    SubmitErrorClickListener(InfoMapActivity activity) {
        this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int whichButton) {
		ProgressController pc = new ProgressController(activity.dialogContext,
				"提交信息报错", "正在提交...", "提交信息报错成功。", true,
				new SubmitErrorTask(this));
		pc.start();
	}
}
