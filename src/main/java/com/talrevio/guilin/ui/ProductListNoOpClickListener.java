/*
 * Keeps the UserShopProductListActivity in parent and ignores both the dialog and its which
 * argument on click.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that takes no action beyond the dialog's default dismissal.
 */
class ProductListNoOpClickListener implements DialogInterface.OnClickListener {
	final UserShopProductListActivity parent;

	ProductListNoOpClickListener(UserShopProductListActivity activity) {
		parent = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
