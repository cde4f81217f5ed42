/*
 * Dialog OK handler that finishes the UserShopInfoActivity reached through its ShopInfoCallback,
 * closing the screen once the result message is acknowledged.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ShopInfoOkListener implements DialogInterface.OnClickListener {
	final ShopInfoCallback owner;

	ShopInfoOkListener(ShopInfoCallback shopInfoCallback) {
		owner = shopInfoCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
