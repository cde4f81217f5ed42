/*
 * Shows the activity's dialog 1 when a what 0 message arrives and ignores other values; the
 * no-argument Handler constructor binds it to the creating thread's looper.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Message;

class ShopDiscountHandler extends Handler
{
    final UserShopAddDiscountActivity activity;

    ShopDiscountHandler(UserShopAddDiscountActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what) {
            case 0:
                this.activity.showDialog(1);
                break;
        }
        return;
    }
}
