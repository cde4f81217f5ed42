/*
 * Dialog button listener whose only job is to call ShopInfoActivity.submitInfo; it ignores which
 * dialog or button fired it.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * "提交" of the incomplete-form question: submits the shop as it is.
 */
class SubmitIncompleteListener implements DialogInterface.OnClickListener {
	final ShopInfoActivity activity;

	SubmitIncompleteListener(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitInfo();
	}
}
