/*
 * Handler on a given looper that forwards the list of shop row maps from a what-1 message to
 * UserShopListActivity.onDataLoaded, skipping empty lists and other message types.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

class ShopListHandler extends Handler {
	final UserShopListActivity activity;

	public ShopListHandler(UserShopListActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (((List<HashMap<String, Object>>) msg.obj).size() > 0) {
					this.activity.onDataLoaded((List<HashMap<String, Object>>) msg.obj);
			}
		}
	}
}
