/*
 * Stores the date picked in the dialog on the activity and refreshes its date text.
 */
package com.talrevio.guilin.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ShopDiscountDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final UserShopAddDiscountActivity activity;

    ShopDiscountDateSetListener(UserShopAddDiscountActivity activity)
    {
        this.activity = activity;
    }

    public void onDateSet(DatePicker picker, int year, int month, int day)
    {
        this.activity.year = year;
        // DatePicker months run from 0 to 11 and are stored unchanged, so January arrives as 0.
        this.activity.month = month;
        this.activity.day = day;
        this.activity.updateDateText();
        return;
    }
}
