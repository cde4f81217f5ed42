/*
 * Publishes a discount for the activity's infoId with its title, detail and end time, then shows
 * the returned text in a dialog offering to publish another.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.utility.CodedException;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class ShopDiscountSubmitCallback implements TaskCallback
{
    final UserShopAddDiscountActivity activity;

    ShopDiscountSubmitCallback(UserShopAddDiscountActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void execute()
        throws CodedException
    {
        long endSeconds = 0;
        // endTime holds only a date, so " 00:00" is appended to fit this pattern, giving midnight
        // in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // getTime returns milliseconds, divided by 1000 here to get seconds.
            endSeconds = (format.parse(new StringBuilder(String.valueOf(this.activity.endTime)).append(" ").append("00:00").toString()).getTime() / 1000);
        } catch (ParseException e) {
            // If parsing fails, including a null endTime that becomes "null", endSeconds stays 0
            // and the request is still sent.
            e.printStackTrace();
        }
        this.activity.extraText = DiscountManager.getInstance(this.activity.dialogContext).submitDiscountRequest(this.activity.infoId, this.activity.title, endSeconds, this.activity.detail);
        return;
    }

    public void onError(CodedException error)
    {
        return;
    }

    public void onSuccess()
    {
        new AlertDialog.Builder(this.activity.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage(this.activity.extraText).setPositiveButton("继续发布", new ShopDiscountContinueListener(this)).setNegativeButton("取消", new ShopDiscountCancelListener(this)).show();
        return;
    }
}
