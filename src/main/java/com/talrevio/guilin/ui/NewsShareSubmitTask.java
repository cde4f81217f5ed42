/*
 * Posts the share text held by NewsShareActivity to one platform: "qq" in any case goes to the QQ
 * weibo, and any other value goes to Sina, both with a null second argument. Failures reach
 * onError as a long toast. On success the activity is finished first and then a long success toast
 * is shown through the activity's context.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class NewsShareSubmitTask implements TaskCallback
{
    final NewsShareActivity activity;
    private final String platform;

    NewsShareSubmitTask(NewsShareActivity activity, String platform)
    {
        this.activity = activity;
        this.platform = platform;
    }


    public void execute()
        throws CodedException
    {
        if(platform.equalsIgnoreCase("qq"))
            AppService.getInstance(activity.context).shareToQqWeibo(activity.shareContent, null);
        else
            AppService.getInstance(activity.context).shareToSinaWeibo(activity.shareContent, null);
    }

    public void onError(CodedException e)
    {
        Toast.makeText(activity.context, "\u63D0\u4EA4\u5206\u4EAB\u5931\u8D25", Toast.LENGTH_LONG).show();
    }

    public void onSuccess()
    {
        activity.finish();
        Toast.makeText(activity.context, "\u63D0\u4EA4\u5206\u4EAB\u6210\u529F", Toast.LENGTH_LONG).show();
    }
}
