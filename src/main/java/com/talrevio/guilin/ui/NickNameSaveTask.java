/*
 * Saves the chosen nickname to the account in the background. Once it is saved, the user is marked
 * as having set a nickname and the login finishes.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class NickNameSaveTask implements TaskCallback{

    final NickNameClickListener parent;
    private final String nickName;

    NickNameSaveTask(NickNameClickListener parent, String nickName) {
        this.parent = parent;
        this.nickName = nickName;
    }
    
    public void execute() throws CodedException {
		boolean result = UserAccountManager.getInstance(parent.parent.activity.context).updateNickName(nickName);
		// A false result is turned into an exception so execute signals failure rather than
		// completing normally.
		if(!result) {
			throw new CodedException("保存用户昵称设置时发生未能预料的错误。");
		}
    }

	public void onError(CodedException ce) {
	}

	public void onSuccess() {
		// Writes "1" under the per-user key that LoginTask checks, so this user is not asked for a
		// nickname again.
		SysConfigManager.getInstance(parent.parent.activity.context).saveSysConfig("CLIENT_DATA_KEY_IS_SET_NICK_NAME_" + parent.parent.activity.userAccount.getUserId(), "1");
		parent.parent.activity.onLoginSuccess();
	}
}
