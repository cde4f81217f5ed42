/*
 * Checks one platform's login and then continues the share. execute tests whether the stored token
 * for that platform is valid and records the result in the activity's login flag; onSuccess then
 * either starts authorization or posts the share. The flag is written in execute and read in
 * onSuccess, so the two have to run in that order. "qq" is matched ignoring case, and every other
 * platform string takes the Sina path.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class NewsShareLoginCallback implements TaskCallback
{
    final NewsShareActivity activity;
    private final String platform;

    NewsShareLoginCallback(NewsShareActivity activity, String platform)
    {
        this.activity = activity;
        this.platform = platform;
    }


    public void execute()
    {
        if(platform.equalsIgnoreCase("qq"))
            activity.isQqLoggedIn = UserAccountManager.getInstance(activity.context).isQqTokenValid();
        else
            activity.isSinaLoggedIn = UserAccountManager.getInstance(activity.context).isSinaTokenValid();
    }

    public void onError(CodedException e)
    {
    }

    public void onSuccess()
    {
        if(platform.equalsIgnoreCase("qq"))
        {
            if(!activity.isQqLoggedIn)
            {
                activity.authorizeQq();
                return;
            } else
            {
                activity.postWeiboShare(platform);
                return;
            }
        }
        if(!activity.isSinaLoggedIn)
            activity.authorizeSina();
        else
            activity.postWeiboShare(platform);
    }
}
