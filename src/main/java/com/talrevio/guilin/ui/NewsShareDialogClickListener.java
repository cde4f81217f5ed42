package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class NewsShareDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Matches "qq" case-insensitively; every other value goes to Sina authorization, and a
        // null platform throws.
        if(platform.equalsIgnoreCase("qq"))
            activity.authorizeQq();
        else
            activity.authorizeSina();
    }

    NewsShareDialogClickListener(NewsShareActivity newssharectivity, String s)
    {
        activity = newssharectivity;
        platform = s;
    }

    final NewsShareActivity activity;
    private final String platform;
}
