/*
 * Stand-in for the Sina Weibo Android SDK 1.x (package com.weibo.net; no registry serves it): AccessToken,
 * the token and secret a request is signed with.
 */
package com.weibo.net;

public class AccessToken {
	final String token;
	final String secret;
	String expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
