/*
 * Delivers a loaded page to ProductInfoListActivity.setItems on the looper it was built with. Only
 * messages whose what is 1 are handled, msg.obj must be a List, and an empty list is dropped so
 * the current items stay.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class ProductInfoListHandler extends Handler {
	final ProductInfoListActivity activity;

	public ProductInfoListHandler(ProductInfoListActivity paramProductInfoListActivity, Looper looper) {
		super(looper);
		activity = paramProductInfoListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			List items = (List) msg.obj;
			if (items.size() > 0)
				activity.setItems(items);
		}
	}

}
