/*
 * Returns the add-discount activity to its edit state so another discount can be entered.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShopDiscountContinueListener implements DialogInterface.OnClickListener
{
    final ShopDiscountSubmitCallback callback;

    ShopDiscountContinueListener(ShopDiscountSubmitCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.callback.activity.backToEdit();
        // Title and detail are cleared in both the text boxes and the saved fields, and endTime is
        // emptied as well.
        this.callback.activity.titleEdit.setText("");
        this.callback.activity.detailEdit.setText("");
        this.callback.activity.title = "";
        this.callback.activity.detail = "";
        this.callback.activity.endTime = "";
        return;
    }
}
