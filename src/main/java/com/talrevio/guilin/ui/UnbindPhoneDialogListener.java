/*
 * Starts the phone unbind task when the dialog button is clicked, wrapping UnbindPhoneCallback in
 * a ProgressController with its title, progress and success texts on the group context.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.guilin.app.ProgressController;

class UnbindPhoneDialogListener implements DialogInterface.OnClickListener
{
    final UserInfoSettingActivity activity;

    UnbindPhoneDialogListener(UserInfoSettingActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        new ProgressController(this.activity.groupContext, "取消手机绑定", "正在取消手机绑定...", "取消手机绑定成功", true, new UnbindPhoneCallback(this)).start();
        return;
    }
}
