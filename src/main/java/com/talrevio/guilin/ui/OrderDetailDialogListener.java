/*
 * Passes any dialog button click to the order activity's onDialogConfirm; the button index is not
 * used.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

/**
 * 对话框点击监听，点击后交由所属Activity处理。
 * 
 */
class OrderDetailDialogListener implements DialogInterface.OnClickListener {

	final HotelOrderDetailActivity activity;

	/**
	 * 
	 * @param a
	 *            所属业务逻辑
	 */
	OrderDetailDialogListener(final HotelOrderDetailActivity a) {
		super();
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogConfirm();
	}

}
