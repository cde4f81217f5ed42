/*
 * Completes QQ weibo sign-in after the authorization screen returns. execute reads the OAuthV1
 * object from the intent's oauth extra, exchanges it for an access token and fetches the user's
 * info as JSON. It then binds the name and nick to the local user id and saves the token and
 * secret as the QQ third-party login. Any failure is rethrown as a CodedException with the cause's
 * message appended. onSuccess opens the share editor for QQ; onError does nothing.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;

import org.json.JSONObject;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

class NewsShareQqLoginTask implements TaskCallback
{
    final NewsShareActivity activity;
    private final Intent intent;

    NewsShareQqLoginTask(NewsShareActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }


    public void execute()
        throws CodedException
    {
        try
        {
			Bundle bundle = intent.getExtras();
			// Stored on the activity before the exchange, and the exchanged token replaces it on
			// the next line.
			activity.oauthToken = (OAuthV1)bundle.getSerializable("oauth");
			activity.oauthToken = OAuthV1Client.accessToken(activity.oauthToken);
			UserAPI tAPI = new UserAPI("1.0");
			try {					
				String response = tAPI.info(activity.oauthToken, "json");
				AppLogger.info("QQ user info response:" + response);
				JSONObject json = new JSONObject(response);
                // Both name and nick are read from the data object; if either is missing getString
                // throws, and nothing is bound or saved.
                String name = json.getJSONObject("data").getString("name");
                String nick = json.getJSONObject("data").getString("nick");
                String userId = UserAccountManager.getInstance(activity.context).getUserId();
                UserAccountManager.getInstance(activity.context).bindWeiboUser(name, userId, "qq", nick);
                // Runs only after bindWeiboUser returns, so a failed bind leaves no saved login.
                UserAccountManager.getInstance(activity.context).saveThirdPartyLogin("qq", name, activity.oauthToken.getOauthToken(), activity.oauthToken.getOauthTokenSecret(), userId, nick);
			}
			catch (Exception ex) {
				ex.printStackTrace();
                throw new CodedException((new StringBuilder("\u5904\u7406\u5FAE\u535A\u767B\u9646\u65F6\u53D1\u751F\u9519\u8BEF:")).append(ex.getMessage()).toString());
            } finally {
                // Runs whether the user info call succeeded or not, so the API connection is
                // closed before any error propagates.
                tAPI.shutdownConnection();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new CodedException((new StringBuilder("\u5904\u7406\u5FAE\u535A\u767B\u9646\u65F6\u53D1\u751F\u9519\u8BEF:")).append(e.getMessage()).toString());
        }
    }

    public void onError(CodedException e)
    {
    }

    public void onSuccess()
    {
        activity.openShareEditor("qq");
    }
}
