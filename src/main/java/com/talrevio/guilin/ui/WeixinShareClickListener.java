/*
 * Shares the activity's shareContent as text through WeChatShare after registering the app. When
 * WeChatShare reports that the WeChat app is not installed, a fixed message is printed to standard
 * output and also shown as a short toast. The dialog and the button index are not used.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talrevio.guilin.data.WeChatShare;

class WeixinShareClickListener implements android.content.DialogInterface.OnClickListener
{
    final NewsShareActivity activity;

    WeixinShareClickListener(NewsShareActivity newssharedetailactivity)
    {
        activity = newssharedetailactivity;
    }


    public void onClick(DialogInterface dialog, int which) {
        WeChatShare.getInstance(activity.context).registerApp();
        if (WeChatShare.getInstance(activity.context).isWXAppInstalled()) {
            WeChatShare.getInstance(activity.context).sendText(activity.shareContent, false);
        }
        else 
        {
        	System.out.println("您未安装微信应用，无法分享");
        	Toast.makeText(activity.context, "您未安装微信应用，无法分享", Toast.LENGTH_SHORT).show();
        }
    }
}
