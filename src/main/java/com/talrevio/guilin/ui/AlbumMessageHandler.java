/*
 * Runs on the given looper and, for message code 1, appends the list carried in msg.obj to the
 * album activity when that list is not empty.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class AlbumMessageHandler extends Handler {
	final AlbumActivity activity;
	
	public AlbumMessageHandler(AlbumActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (((List)msg.obj).size() > 0)
				activity.addData(((List)msg.obj));
		}
	}
}
