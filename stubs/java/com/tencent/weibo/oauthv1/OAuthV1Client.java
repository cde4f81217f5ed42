/*
 * Stand-in for the Tencent Weibo SDK (OAuth v1, package com.tencent.weibo; no registry serves it): OAuthV1Client,
 * the token exchanges of the OAuth v1 flow. Nothing leaves the machine: requestToken gives the
 * request a request token, accessToken swaps it for an access token, both made from the consumer
 * key.
 */
package com.tencent.weibo.oauthv1;

public class OAuthV1Client {

	public static OAuthV1 requestToken(OAuthV1 oauth) throws Exception {
		oauth.setOauthToken("qq-request-" + oauth.getOauthConsumerKey());
		oauth.setOauthTokenSecret("qq-request-secret-" + oauth.getOauthConsumerKey());
		return oauth;
	}

	public static OAuthV1 accessToken(OAuthV1 oauth) throws Exception {
		oauth.setOauthToken("qq-access-" + oauth.getOauthConsumerKey());
		oauth.setOauthTokenSecret("qq-access-secret-" + oauth.getOauthConsumerKey());
		return oauth;
	}
}
