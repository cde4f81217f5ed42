/*
 * Completes a QQ Weibo login in the background. It takes the OAuth v1 request passed in the
 * intent, exchanges it for an access token, and fetches the user's profile as JSON. It then binds
 * that account to a local user and saves the token pair. On success it completes the activity's
 * login.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;

import org.json.JSONObject;

class QqLoginTask implements TaskCallback {

	final LoginActivity activity;

	private final Intent intent;

	QqLoginTask(LoginActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public void execute() throws CodedException {
		try {
			// The request is read from the "oauth" extra and then replaced by the result of the
			// token exchange, and both are kept on the activity.
			activity.oauthRequest = (OAuthV1) intent.getExtras()
					.getSerializable("oauth");
			activity.oauthRequest = OAuthV1Client
					.accessToken(activity.oauthRequest);
			UserAPI userAPI = new UserAPI("1.0");
			try {
				String response = userAPI.info(activity.oauthRequest, "json");
				AppLogger.info("QQ user info response:" + response);

				JSONObject jResponseInfo;
				jResponseInfo = new JSONObject(response);

				// data.name serves as the third-party id and data.nick as the display name.
				// bindWeiboUser maps them to the local user id, which is saved with the token
				// pair.
				String third_party_user_id = jResponseInfo.getJSONObject(
						"data").getString("name");
				String third_party_user_name = jResponseInfo
						.getJSONObject("data").getString("nick");
				String local_user_id = UserAccountManager.getInstance(
						activity.context).bindWeiboUser(
						third_party_user_id, "", "qq", third_party_user_name);

				UserAccountManager.getInstance(activity.context)
						.saveThirdPartyLogin("qq", third_party_user_id,
								activity.oauthRequest.getOauthToken(),
								activity.oauthRequest.getOauthTokenSecret(),
								local_user_id, third_party_user_name);
			} catch (Exception e) {
				e.printStackTrace();
				throw new CodedException("处理微博登陆时发生错误:" + e.getMessage());
			} finally {
				// Runs after both success and failure, so the API connection is closed either way.
				userAPI.shutdownConnection();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new CodedException("处理微博登陆时发生错误:" + e.getMessage());
		}
	}

	public void onError(CodedException ce) {
	}

	public void onSuccess() {
		activity.onLoginSuccess();
	}
}
