/*
 * When the description dialog's confirm button is pressed, trims the typed text and, if anything
 * is left, submits it through a ProgressController running ReportErrorSubmitTask.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;

class ReportErrorInputListener implements DialogInterface.OnClickListener {
	final ReportErrorDialogListener dialogListener;

	ReportErrorInputListener(ReportErrorDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which   ) {
		
	    String commentString = dialogListener.activity.errorInput.getText().toString()
	            .trim();
	    // Input of only spaces trims to empty, so it shows the toast and submits nothing.
	    if (commentString.length() == 0) {
	        Toast.makeText(dialogListener.activity.dialogContext, "内容不能为空，请输入内容",
	                Toast.LENGTH_LONG).show();
	    } else {
	        new ProgressController(dialogListener.activity.dialogContext,
	        		"提交信息报错", "正在提交...", "提交信息报错成功。", true,
	                new ReportErrorSubmitTask(this, commentString)).start();
	    }

		return ;
	}

}
