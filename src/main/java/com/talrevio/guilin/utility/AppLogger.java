/*
 * Static helpers that log at error, info or debug level under one fixed tag, and stay silent while
 * enabled is false.
 */
package com.talrevio.guilin.utility;

import android.util.Log;

/**
 * 日志输出类
 */
public class AppLogger {
	
	/**
	 * Set from FeatureFlags.enableFlag when the class loads; it is public and can be changed at
	 * run time.
	 */
	public static boolean enabled = FeatureFlags.enableFlag;

	public static void error(String message) {
		if (enabled)
			Log.e("nanning", message);
	}

	public static void errorWithException(String message, Exception ex) {
		if (enabled)
			Log.e("nanning", message + ":" + ex.getMessage());
	}

	public static void info(String message) {
		if (enabled)
			Log.i("nanning", message);
	}

	public static void debug(String message) {
		if (enabled)
			Log.d("nanning", message);
	}
}
