/*
 * Stand-in for the Getui (igexin) push SDK class com.igexin.slavesdk.MessageManager (no registry serves it).
 * initialize starts nothing: no push service runs. The app's push jobs are reached by the broadcast
 * the SDK would send to app.GexinSdkMsgReceiver.
 */
package com.igexin.slavesdk;

import android.content.Context;

public class MessageManager {
	private static final MessageManager instance = new MessageManager();

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
