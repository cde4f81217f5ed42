/*
 * Saves the activity's nickname through UserAccountManager.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class SaveNicknameCallback implements TaskCallback
{
    final UserInfoSettingActivity activity;

    SaveNicknameCallback(UserInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    public void execute()
        throws CodedException
    {
        // A false result is turned into a CodedException, so the task takes the error path rather
        // than success; onError and onSuccess themselves do nothing.
        if (!UserAccountManager.getInstance(this.activity.activityContext).updateNickName(this.activity.nickname)) {
            throw new CodedException("保存用户昵称设置时发生未能预料的错误。");
        }
        return;
    }

    public void onError(CodedException error)
    {
        return;
    }

    public void onSuccess()
    {
        return;
    }
}
