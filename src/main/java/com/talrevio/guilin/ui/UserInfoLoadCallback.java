/*
 * Reads the current user from UserAccountManager into activity.userInfo using the group context,
 * then has the activity display it through showUserInfo; onError does nothing.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class UserInfoLoadCallback implements TaskCallback
{
    final UserInfoSettingActivity activity;

    UserInfoLoadCallback(UserInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    public void execute()
    {
        this.activity.userInfo = UserAccountManager.getInstance(this.activity.groupContext).getCurrentUser();
        return;
    }

    public void onError(CodedException error)
    {
        return;
    }

    public void onSuccess()
    {
        this.activity.showUserInfo();
        return;
    }
}
