/*
 * This main-looper handler passes the list carried by a message with code 1 to the activity's
 * replaceData and ignores every other message code.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Shows the list sent as message 1 in the merchant's surroundings list.
 */
class AlbumHandler extends Handler {
	final AlbumIcDetailActivity activity;

	public AlbumHandler(AlbumIcDetailActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.replaceData((List) msg.obj);
		}
	}
}
