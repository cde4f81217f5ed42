/*
 * Handler that passes a non-empty ScenicInfo list, carried in a message whose what is 1, to the
 * activity's map update method.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrevio.guilin.model.ScenicInfo;

import java.util.List;

class InfoListMessageHandler extends Handler {
	final InfoListActivity activity;

	public InfoListMessageHandler(InfoListActivity a, Looper looper) {
		super(looper);
		activity = a;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1) {// 匹配得到 相应返回的msg值
			// Messages with any other what value, and empty lists, are dropped without a call.
			if (((List<ScenicInfo>) msg.obj).size() > 0) {
				activity.onMapReceiveDataSuccess((List<ScenicInfo>) msg.obj);
			}
		}
	}
}
