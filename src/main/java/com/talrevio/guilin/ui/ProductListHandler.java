/*
 * Handler on a given Looper that passes a message of type 1 carrying a non-empty List to
 * UserShopProductListActivity.onDataLoaded; it ignores other message types and empty lists.
 */
package com.talrevio.guilin.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class ProductListHandler extends Handler {

	final UserShopProductListActivity parent;

	public ProductListHandler(UserShopProductListActivity activity,
			Looper looper) {
		super(looper);
		parent = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// msg.obj must be a List for type 1, or the cast throws.
			List productList = (List) msg.obj;

			if (productList.size() > 0) {
				parent.onDataLoaded(productList);
			}
		}
	}
}
