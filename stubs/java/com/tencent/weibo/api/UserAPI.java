/*
 * Stand-in for the Tencent Weibo SDK (OAuth v1, package com.tencent.weibo; no registry serves it): UserAPI. Nothing
 * leaves the machine: info answers {"data": {"name": .., "nick": ..}} (the part the app reads)
 * for the account the access token stands for.
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv1.OAuthV1;

import org.json.JSONObject;

public class UserAPI {

	public UserAPI(String apiVersion) {
	}

	public String info(OAuthV1 oauth, String format) throws Exception {
		String id = String.valueOf(Math.abs((long) oauth.getOauthToken().hashCode()));
		JSONObject data = new JSONObject();
		data.put("name", "qq_" + id);
		data.put("nick", "微博用户" + id);
		return new JSONObject().put("data", data).toString();
	}

	public void shutdownConnection() {
	}
}
