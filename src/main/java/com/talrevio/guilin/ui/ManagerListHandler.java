/*
 * Handler on a given looper that passes the list of row maps from a what-1 message to
 * UserShopManagerListActivity.onDataLoaded; it ignores empty lists and other what values.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.List;

class ManagerListHandler extends Handler {
	final UserShopManagerListActivity activity;

	public ManagerListHandler(UserShopManagerListActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
			if (msg.what == 1 && ((List<HashMap<String, Object>>) msg.obj).size() > 0)
			activity.onDataLoaded(
						(List<HashMap<String, Object>>) msg.obj);
	}
}
