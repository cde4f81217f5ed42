/*
 * Finishes the add-discount activity when the user declines to publish another discount in the
 * success dialog from ShopDiscountSubmitCallback.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShopDiscountCancelListener implements DialogInterface.OnClickListener
{
    final ShopDiscountSubmitCallback callback;

    ShopDiscountCancelListener(ShopDiscountSubmitCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.callback.activity.finish();
        return;
    }
}
