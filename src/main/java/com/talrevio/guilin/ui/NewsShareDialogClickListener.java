/*
 * Dialog click handler bound to one share platform string; whichever button is clicked, it starts
 * the share flow for that platform through NewsShareActivity.initData.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class NewsShareDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Checks the chosen platform's token first; NewsShareLoginCallback then authorizes or
        // posts.
        activity.initData(platform);
    }

    NewsShareDialogClickListener(NewsShareActivity newssharectivity, String s)
    {
        activity = newssharectivity;
        platform = s;
    }

    final NewsShareActivity activity;
    private final String platform;
}
