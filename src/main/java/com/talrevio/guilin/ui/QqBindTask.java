/*
 * Task callback for WeiboBindSettingActivity. execute talks to the QQ Weibo OAuth v1 and user
 * APIs, then to UserAccountManager, and keeps the exchanged OAuthV1 in the activity's oauthV1.
 * onSuccess then either finishes the activity or calls goBack, depending on finishWhenDone. The
 * intent it is given must carry a serialized OAuthV1 under "oauth".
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

/**
 * Completes QQ Weibo binding: exchanges the OAuthV1 from the intent for an access token, reads
 * name and nick, then records and saves the binding.
 */
class QqBindTask implements TaskCallback {

	final WeiboBindSettingActivity parent;

	private final Intent intent;

	QqBindTask(WeiboBindSettingActivity activity, Intent intent2) {
		parent = activity;
		intent = intent2;
	}

	public void onSuccess() {
		if (parent.finishWhenDone) {
			parent.finish();
		} else {
			parent.goBack();
		}
	}

	public void onError(CodedException error) {
	}

	public void execute() throws CodedException {
		try {
			// A missing extra or a value of the wrong type throws inside the outer try and is
			// reported as a CodedException.
			parent.oauthV1 = (OAuthV1) intent.getExtras().getSerializable(
					"oauth");
			// The OAuthV1 from the "oauth" extra is replaced by the one that now carries the
			// access token and secret.
			parent.oauthV1 = OAuthV1Client.accessToken(parent.oauthV1);
			UserAPI api = new UserAPI("1.0");
			try {
				// Asking for "json" makes info return a JSON string whose data object holds name
				// and nick.
				String response = api.info(parent.oauthV1, "json");
				AppLogger.info("QQ user info response:" + response);
				JSONObject json = new JSONObject(response);
				// A missing data, name or nick key makes the JSON read throw, and the inner catch
				// turns that into a CodedException.
				String accountCode = json.getJSONObject("data").getString(
						"name");
				String accountName = json.getJSONObject("data").getString(
						"nick");
				// The id of the signed-in app account is the one the QQ account is bound to.
				String userId = UserAccountManager.getInstance(
						parent.appContext).getUserId();
				// name is used as the account code and nick as the account name, in both this call
				// and saveThirdPartyLogin.
				UserAccountManager.getInstance(parent.appContext)
						.bindWeiboUser(accountCode, userId, "qq",
								accountName);
				// The token and secret saved here come from the exchanged OAuthV1, so this step
				// needs accessToken to have run first.
				UserAccountManager.getInstance(parent.appContext)
						.saveThirdPartyLogin("qq", accountCode,
								parent.oauthV1.getOauthToken(),
								parent.oauthV1.getOauthTokenSecret(), userId,
								accountName);
			} catch (Exception e) {
				e.printStackTrace();
				// This exception is caught again by the outer catch, which wraps it in another
				// CodedException.
				throw new CodedException("处理微博登陆时发生错误:" + e.getMessage());
			} finally {
				// The connection is closed whether the info call returns or throws.
				api.shutdownConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure becomes a CodedException whose message carries the original exception
			// text.
			throw new CodedException("处理微博登陆时发生错误:" + e.getMessage());
		}
	}
}
