/*
 * Completes a Sina Weibo login from the values that the login dialog returns. It builds an access
 * token from the returned token and expiry and sets it on the shared Weibo instance. It then asks
 * the API for the user's uid, then for that user's profile, binds the profile to a local user and
 * saves the login. Any failure surfaces as a CodedException.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import org.json.JSONObject;

class SinaLoginTask implements TaskCallback {

	final WeiboLoginListener parent;

	private final Bundle values;

	SinaLoginTask(WeiboLoginListener parent, Bundle values) {
		this.parent = parent;
		this.values = values;
	}

	public void execute() throws CodedException {
		try {
			String token = values.getString("access_token");
			AppLogger.debug("access_token received");
			String expires_in = values.getString("expires_in");
			// The app key resource is passed as the second argument of the token.
			AccessToken accessToken = new AccessToken(token,
					parent.activity.context.getResources().getString(
							R.string.app_key_sina));
			accessToken.setExpiresIn(expires_in);

			// The token is set on the singleton, so later Weibo requests reuse it.
			Weibo.getInstance().setAccessToken(accessToken);

			String url;
			Weibo weibo = Weibo.getInstance();
			WeiboParameters bundle = new WeiboParameters();
			String response;
			JSONObject jResponseInfo;
			String third_party_user_id;
			String third_party_user_name;
			try {
				// The uid from this first call is needed as a parameter of the second call.
				url = Weibo.SERVER + "account/get_uid.json";
				bundle.add("access_token", token);
				response = weibo.request(parent.activity.parentContext, url,
						bundle, "GET", accessToken);
				AppLogger.debug("sina weibo response:" + response);
				jResponseInfo = new JSONObject(response);
				long uid = jResponseInfo.getLong("uid");

				url = Weibo.SERVER + "users/show.json";
				bundle.add("access_token", token);
				bundle.add("uid", String.valueOf(uid));
				response = weibo.request(parent.activity.parentContext, url,
						bundle, "GET", accessToken);
				AppLogger.debug("sina weibo response:" + response);
				jResponseInfo = new JSONObject(response);
				third_party_user_name = jResponseInfo
						.getString("screen_name");
				// The profile's name becomes the third-party id, and screen_name becomes the
				// display name passed to bindWeiboUser.
				third_party_user_id = jResponseInfo.getString("name");
				String local_user_id = UserAccountManager
						.getInstance(parent.activity.context)
						.bindWeiboUser(third_party_user_id, "", "sina",
								third_party_user_name);

				UserAccountManager.getInstance(parent.activity.context)
						.saveThirdPartyLogin("sina", third_party_user_id,
								token, token, local_user_id,
								third_party_user_name);
			} catch (WeiboException e) {
				throw new WeiboException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new CodedException("微博登陆时发生错误:" + e.getMessage());
		}
	}

	public void onError(CodedException ce) {
	}

	public void onSuccess() {
		parent.activity.onLoginSuccess();
	}
}
