/*
 * Stand-in for the WeChat open SDK (package com.tencent.mm.sdk.openapi; no registry serves it): WXAPIFactory.
 * The handles it makes talk to no WeChat app: they report WeChat as installed (at the version that
 * shares to the timeline, 553779201), accept every registration and send request, and keep them
 * in registeredAppIds and sentRequests, where a test can read them.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;

	public static final List<String> registeredAppIds = new ArrayList<String>();
	public static final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// checkSignature is ignored here; the SDK, when it is true, checks the installed WeChat's
		// signature.
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				registeredAppIds.add(appId);
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			public int getWXAppSupportAPI() {
				return TIMELINE_SUPPORTED_VERSION;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				sentRequests.add(req);
				return true;
			}
		};
	}
}
