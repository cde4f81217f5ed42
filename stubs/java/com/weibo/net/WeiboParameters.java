/*
 * Stand-in for the Sina Weibo Android SDK 1.x (package com.weibo.net; no registry serves it): WeiboParameters,
 * the named values of a request, in the order added.
 */
package com.weibo.net;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private final List<String> keys = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}

	/** The first value added under the key, or null. */
	String getValue(String key) {
		int i = keys.indexOf(key);
		return i < 0 ? null : values.get(i);
	}
}
