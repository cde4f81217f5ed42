/*
 * Handles the confirm button of a logout dialog: signs out through UserAccountManager, pops the
 * active activity group back to depth 0, then starts LoginActivity inside that group. The which
 * argument is ignored, so any button wired here logs out.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.talrevio.guilin.data.UserAccountManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    final UserCenterActivity activity;

    LogoutConfirmListener(UserCenterActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        UserAccountManager.getInstance(this.activity.groupContext).logout();
        UserActivityGroup.activeGroup.popToDepth(0);
        Intent intent = new Intent(this.activity.activityContext, LoginActivity.class);
        UserActivityGroup.activeGroup.startActivity(intent);
        return;
    }
}
