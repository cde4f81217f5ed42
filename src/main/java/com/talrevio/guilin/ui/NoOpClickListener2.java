package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * Dialog button that takes no action beyond the dialog's default dismissal.
 */
class NoOpClickListener2 implements DialogInterface.OnClickListener {
	final UserShopProductListActivity parent;

	NoOpClickListener2(UserShopProductListActivity activity) {
		parent = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
