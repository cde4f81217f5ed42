/*
 * Submits the edited share text from NewsShareEditActivity. execute posts shareContent to the QQ
 * weibo when weiboType equals "qq" ignoring case, and to the Sina weibo for any other value. A
 * CodedException leads to onError, which shows a long failure toast; onSuccess closes the editor
 * and then shows a long success toast.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.CodedException;

class NewsShareEditSubmitTask implements TaskCallback
{
    final NewsShareEditActivity activity;

    NewsShareEditSubmitTask(NewsShareEditActivity activity)
    {
        this.activity = activity;
    }


    public void execute()
        throws CodedException
    {
        if(activity.weiboType.equalsIgnoreCase("qq"))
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
