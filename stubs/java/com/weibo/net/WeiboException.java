/*
 * Stand-in for the Sina Weibo Android SDK 1.x (package com.weibo.net; no registry serves it): WeiboException.
 */
package com.weibo.net;

public class WeiboException extends Exception {

	public WeiboException(Exception cause) {
		super(cause);
	}
}
