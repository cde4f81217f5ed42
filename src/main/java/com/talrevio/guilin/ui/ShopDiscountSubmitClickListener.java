/*
 * Asks the activity's handler to show the date dialog when the view is clicked.
 */
package com.talrevio.guilin.ui;

import android.os.Message;
import android.view.View;
import android.widget.Button;

class ShopDiscountSubmitClickListener implements View.OnClickListener
{
    final UserShopAddDiscountActivity activity;

    ShopDiscountSubmitClickListener(UserShopAddDiscountActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void onClick(View view)
    {
        Message message = new Message();
        // A new Message already has what 0, so every click sends 0 whether or not the view is
        // dateButton; a view that is not a Button throws on the cast.
        if (this.activity.dateButton.equals(((Button) view))) {
            message.what = 0;
        }
        this.activity.handler.sendMessage(message);
        return;
    }
}
