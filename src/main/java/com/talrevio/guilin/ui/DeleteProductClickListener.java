/*
 * Dialog button handler that keeps a list position from construction and, on click, asks
 * UserShopProductListActivity to delete the product at that position, whichever button fired.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class DeleteProductClickListener implements
		DialogInterface.OnClickListener {
	final UserShopProductListActivity parent;

	private final int index;

	DeleteProductClickListener(UserShopProductListActivity userShopProductListActivity,
			int position) {
		parent = userShopProductListActivity;
		index = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.deleteProduct(index);
	}
}
