/*
 * TaskCallback run after the Weibo authorization dialog succeeds. execute installs the token on
 * the shared Weibo instance, asks for the uid, reads the user's names from a second request, then
 * binds the account to the current app user and saves it as a third-party login. onSuccess closes
 * the owning activity or steps back from it, depending on its finishWhenDone flag.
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

/**
 * Finishes Sina Weibo binding from the authorization bundle: builds an access token, fetches the
 * uid, then screen_name and name, and stores the binding.
 */
class SinaBindTask implements TaskCallback {

	final WeiboAuthDialogListener parent;

	private final Bundle bundle;

	SinaBindTask(WeiboAuthDialogListener weiboAuthDialogListener,
			Bundle values) {
		parent = weiboAuthDialogListener;
		bundle = values;
	}

	public void onSuccess() {
		if (parent.parent.finishWhenDone) {
			parent.parent.finish();
		} else {
			parent.parent.goBack();
		}
	}

	public void onError(CodedException error) {
	}

	public void execute() throws CodedException {
		try {
			String accessToken = bundle.getString("access_token");
			String expiresIn = bundle.getString("expires_in");
			AppLogger.debug("expires_in:" + expiresIn);
			AccessToken accessToken2 = new AccessToken(accessToken,
					parent.parent.appContext.getResources().getString(
							R.string.app_key_sina));
			// expires_in is passed as the raw string taken from the bundle.
			accessToken2.setExpiresIn(expiresIn);
			// The token is set on the Weibo singleton, and the weibo used below is that same
			// instance.
			Weibo.getInstance().setAccessToken(accessToken2);
			Weibo weibo = Weibo.getInstance();
			WeiboParameters weiboParameters = new WeiboParameters();
			String userIdUrl = Weibo.SERVER + "account/get_uid.json";
			try {
				String response;
				weiboParameters.add("access_token", accessToken);
				response = weibo.request(parent.parent.context, userIdUrl,
						weiboParameters, "GET", accessToken2);
				AppLogger.debug("sina weibo response:" + response);
				JSONObject json = new JSONObject(response);
				String uid;
				String accountCode;
				String accountName;
				try {
					// A missing or non-numeric uid becomes an empty string, and the second request
					// is still made with it.
					uid = String.valueOf(json.getLong("uid"));
				} catch (Exception e) {
					e.printStackTrace();
					uid = "";
				}
				String userInfoUrl = Weibo.SERVER + "users/show.json";
				weiboParameters.add("access_token", accessToken);
				// uid is added to the same parameter set that was used for the first request.
				weiboParameters.add("uid", uid);
				response = weibo.request(parent.parent.context, userInfoUrl,
						weiboParameters, "GET", accessToken2);
				AppLogger.debug("sina weibo response:" + response);
				json = new JSONObject(response);
				// A missing screen_name or name throws JSONException, which the outer catch turns
				// into a CodedException.
				accountCode = json.getString("screen_name");
				accountName = json.getString("name");
				// The binding goes to the app account that is currently signed in.
				String userId = UserAccountManager
						.getInstance(parent.parent.appContext).getUserId();
				// name is passed as the account code and screen_name as the account name, in both
				// this call and saveThirdPartyLogin.
				UserAccountManager.getInstance(parent.parent.appContext)
						.bindWeiboUser(accountName, userId, "sina",
								accountCode);
				// The single access token fills both the token and the secret arguments.
				UserAccountManager
						.getInstance(parent.parent.appContext)
						.saveThirdPartyLogin("sina", accountName,
								accessToken, accessToken, userId, accountCode);
			} catch (WeiboException e) {
				throw new WeiboException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including WeiboException, ends as a CodedException that carries the
			// original message.
			throw new CodedException("微博登陆时发生错误:" + e.getMessage());
		}
	}
}
