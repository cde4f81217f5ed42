/*
 * Finishes Sina weibo sign-in from the authorization dialog's result bundle. execute builds an
 * AccessToken from the access_token and expires_in values and the app key resource, and sets it on
 * the shared Weibo instance. It then asks the server for the user's uid, and with that uid for the
 * profile. The profile's name and screen name are bound to the local user id and saved as the Sina
 * third-party login. Any exception becomes a CodedException carrying the cause's message;
 * onSuccess opens the share editor for Sina, and onError does nothing.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;

import com.talrevio.nanning.R;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import org.json.JSONObject;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

class WeiboLoginTask implements TaskCallback
{
    final WeiboAuthListener listener;
    private final Bundle bundle;

    WeiboLoginTask(WeiboAuthListener weiboauthlistener, Bundle bundle1)
    {
        listener = weiboauthlistener;
        bundle = bundle1;
    }


    public void execute()
        throws CodedException
    {
        try
        {
            String token = bundle.getString("access_token");
            AppLogger.debug("access_token received");
            String expires_in = bundle.getString("expires_in");
            AppLogger.debug((new StringBuilder("expires_in:")).append(expires_in).toString());
            AccessToken accessToken = new AccessToken(token, listener.activity.context.getResources().getString(R.string.app_key_sina));
            accessToken.setExpiresIn(expires_in);
            Weibo.getInstance().setAccessToken(accessToken);
            Weibo weibo=Weibo.getInstance();
			WeiboParameters params = new WeiboParameters();
			String u = Weibo.SERVER+"account/get_uid.json";
            try
            {
                params.add("access_token", token);
                String json = weibo.request(listener.activity.context, u, params, "GET", accessToken);
                AppLogger.debug((new StringBuilder("sina weibo response:")).append(json).toString());
                JSONObject object = new JSONObject(json);
                // If the response has no numeric uid, the stack trace is printed and the uid stays
                // empty, so the profile request is still sent with an empty uid.
                String uid = "";
                try {
					uid = String.valueOf(object.getLong("uid"));
				} catch (Exception e) {
					e.printStackTrace();
				}
                u = Weibo.SERVER+"users/show.json";
                params.add("access_token", token);
                params.add("uid", uid);
                json = weibo.request(listener.activity.context, u, params, "GET", accessToken);
                AppLogger.debug((new StringBuilder("sina weibo response:")).append(json).toString());
                object = new JSONObject(json);
                String nick = object.getString("screen_name");
                String name = object.getString("name");
                String userId = UserAccountManager.getInstance(listener.activity.context).getUserId();
                UserAccountManager.getInstance(listener.activity.context).bindWeiboUser(name, userId, "sina", nick);
                // The access token fills both the token and the secret arguments, where the QQ
                // login passes a separate secret.
                UserAccountManager.getInstance(listener.activity.context).saveThirdPartyLogin("sina", name, token, token, userId, nick);
            }
            catch(WeiboException wbe)
            {
                // The rewrapped exception is caught by the outer handler below and turned into a
                // CodedException like any other failure.
                throw new WeiboException(wbe);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new CodedException((new StringBuilder("\u5FAE\u535A\u767B\u9646\u65F6\u53D1\u751F\u9519\u8BEF:")).append(e.getMessage()).toString());
        }
    }

    public void onError(CodedException e)
    {
    }

    public void onSuccess()
    {
        listener.activity.openShareEditor("sina");
    }
}
