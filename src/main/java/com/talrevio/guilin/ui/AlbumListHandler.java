/*
 * Handler on a given looper that passes the list of ModuleImage carried by a what-1 message to
 * UserShopAlbumListActivity.appendImages.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrevio.guilin.model.ModuleImage;

import java.util.List;

class AlbumListHandler extends Handler {
	final UserShopAlbumListActivity activity;

	public AlbumListHandler(UserShopAlbumListActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
			// Other what values and empty lists are dropped, and obj must be a List or the cast
			// throws ClassCastException.
			if (msg.what == 1 && ((List<ModuleImage>) msg.obj).size() > 0) {
				activity.appendImages((List<ModuleImage>) msg.obj);
			}
	}
}
