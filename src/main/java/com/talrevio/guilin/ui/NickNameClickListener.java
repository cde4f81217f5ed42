/*
 * Handles the confirm button of the nickname dialog. A blank entry only shows a toast; any other
 * entry runs NickNameSaveTask under a progress dialog.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;

class NickNameClickListener implements DialogInterface.OnClickListener {

    final LoginTask parent;

    NickNameClickListener(LoginTask parent) {
        this.parent = parent;
    }

	public void onClick(DialogInterface dialog, int whichButton) {
		// Leading and trailing spaces are trimmed, so a name made only of spaces counts as empty.
		String nickName = parent.activity.inputEdit.getText().toString().trim();
		if(nickName.length() == 0) {
			Toast.makeText(parent.activity.parentContext, "昵称不能为空，请输入昵称", Toast.LENGTH_LONG).show();
		} else {
			ProgressController pc = new ProgressController(parent.activity.parentContext,
					"设置用户昵称", "正在保存设置...", "保存昵称设置成功", true,
					new NickNameSaveTask(this, nickName));
			pc.start();
		}
	}
}
