/*
 * Stand-in for the Sina Weibo Android SDK 1.x (package com.weibo.net; no registry serves it): Weibo, the
 * sign-in and API entry point. Nothing leaves the machine:
 * - authorize completes at once (on the main looper) by handing the listener a bundle with an
 *   access_token made from the consumer key and an expires_in;
 * - request answers, in the JSON the app reads, from the call's own arguments: account/get_uid.json
 *   gives {"uid": n} with n taken from the access token, users/show.json gives the screen_name and
 *   name of the uid asked for, and a post (statuses/update.json, statuses/upload.json) gives back
 *   {"text": status}.
 */
package com.weibo.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";
	private static final String EXPIRES_IN = "86400";

	private static Weibo instance = null;

	private String appKey;
	private String appSecret;
	private String redirectUrl;
	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setupConsumerConfig(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Ignores context and opens no dialog; onError, onCancel and onWeiboException are never called
	 * here.
	 */
	public void authorize(Context context, final WeiboDialogListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", "sina-" + appKey);
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/**
	 * context, httpMethod and SERVER go unused; the SDK sends the call over HTTP with that method.
	 */
	public String request(Context context, String url, WeiboParameters params, String httpMethod,
			AccessToken token) throws WeiboException {
		try {
			JSONObject json = new JSONObject();
			if (url.endsWith("account/get_uid.json")) {
				json.put("uid", Math.abs((long) token.token.hashCode()));
			} else if (url.endsWith("users/show.json")) {
				String uid = params.getValue("uid");
				json.put("screen_name", "微博用户" + uid);
				json.put("name", "sina_" + uid);
			} else {
				json.put("text", params.getValue("status"));
			}
			return json.toString();
		} catch (JSONException e) {
			throw new WeiboException(e);
		}
	}
}
