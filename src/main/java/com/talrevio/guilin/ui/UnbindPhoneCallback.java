/*
 * Removes the phone binding of the current account, reaching the activity through the dialog
 * listener that created this callback.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class UnbindPhoneCallback implements TaskCallback
{
    final UnbindPhoneDialogListener listener;

    UnbindPhoneCallback(UnbindPhoneDialogListener listener)
    {
        this.listener = listener;
    }

    public void execute()
        throws CodedException
    {
        if (!UserAccountManager.getInstance(this.listener.activity.activityContext).unbindMobile()) {
            // A false result becomes a CodedException so the task reports an error.
            throw new CodedException("取消手机绑定时发生未能预料的错误。");
        }
        return;
    }

    public void onError(CodedException error)
    {
        return;
    }

    public void onSuccess()
    {
        // On success the unbind button and phone number text are hidden (8 is GONE) and the bind
        // button is shown (0 is VISIBLE).
        this.listener.activity.unbindMobileButton.setVisibility(8);
        this.listener.activity.mobileText.setVisibility(8);
        this.listener.activity.bindMobileButton.setVisibility(0);
        return;
    }
}
