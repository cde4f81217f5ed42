/*
 * Static helpers that write info-level messages to the Android log under a single fixed tag.
 */
package com.talrevio.guilin.utility;

import android.util.Log;

public class InfoLogger {
	
	public static boolean enabled = FeatureFlags.enableFlag;
	
	public static void info(String message) {
		Log.i("nanning", message);
	}
	
	public static void infoWithThrowable(String message, Throwable throwable) {
		Log.i("nanning", message);
	}
}
