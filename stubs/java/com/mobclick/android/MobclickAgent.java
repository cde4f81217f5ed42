/*
 * Stand-in for the Umeng analytics SDK class com.mobclick.android.MobclickAgent (no registry serves it).
 * Only the calls the app makes: the analytics calls are accepted and record nothing.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
