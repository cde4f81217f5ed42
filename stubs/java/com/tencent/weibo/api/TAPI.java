/*
 * Stand-in for the Tencent Weibo SDK (OAuth v1, package com.tencent.weibo; no registry serves it): TAPI, posting to
 * the timeline. Nothing leaves the machine: add and addPic answer {"ret": 0, "data": {"text": ..}}
 * with the posted text.
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv1.OAuthV1;

import org.json.JSONObject;

public class TAPI {

	public TAPI(String apiVersion) {
	}

	public String add(OAuthV1 oauth, String format, String content, String clientip) throws Exception {
		return new JSONObject().put("ret", 0).put("data", new JSONObject().put("text", content)).toString();
	}

	public String addPic(OAuthV1 oauth, String format, String content, String clientip, String picpath)
			throws Exception {
		return add(oauth, format, content, clientip);
	}

	public void shutdownConnection() {
	}
}
