/*
 * Stand-in for the Tencent Weibo SDK (OAuth v1, package com.tencent.weibo; no registry serves it): OAuthV1, the
 * consumer key and secret with the token pair of one sign-in. Serializable, as it travels in an
 * Intent extra.
 */
package com.tencent.weibo.oauthv1;

import java.io.Serializable;

public class OAuthV1 implements Serializable {
	private static final long serialVersionUID = 1L;

	private String oauthCallback;
	private String oauthConsumerKey;
	private String oauthConsumerSecret;
	private String oauthToken;
	private String oauthTokenSecret;

	public OAuthV1() {
	}

	public OAuthV1(String oauthCallback) {
		this.oauthCallback = oauthCallback;
	}

	public void setOauthConsumerKey(String oauthConsumerKey) {
		this.oauthConsumerKey = oauthConsumerKey;
	}

	String getOauthConsumerKey() {
		return oauthConsumerKey;
	}

	public void setOauthConsumerSecret(String oauthConsumerSecret) {
		this.oauthConsumerSecret = oauthConsumerSecret;
	}

	public String getOauthToken() {
		return oauthToken;
	}

	public void setOauthToken(String oauthToken) {
		this.oauthToken = oauthToken;
	}

	public String getOauthTokenSecret() {
		return oauthTokenSecret;
	}

	public void setOauthTokenSecret(String oauthTokenSecret) {
		this.oauthTokenSecret = oauthTokenSecret;
	}
}
