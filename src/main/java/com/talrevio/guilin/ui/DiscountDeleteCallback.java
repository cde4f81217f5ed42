/*
 * Task callback that deletes one discount by its id and then shows a confirmation dialog whose OK
 * button is wired to DiscountDeletedReloadListener. execute runs the delete, onSuccess builds the
 * dialog, and onError is empty, so a failure shows nothing.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.model.Discount;
import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.utility.CodedException;

class DiscountDeleteCallback implements com.talrevio.guilin.app.TaskCallback {
	final UserShopDiscountListActivity activity;
	private final Discount item;

	DiscountDeleteCallback(UserShopDiscountListActivity activity, Discount discount) {
		this.activity = activity;
		this.item = discount;
	}

	@Override
	public void execute() throws CodedException {
		// Only the discount id is sent, and the manager is obtained with dialogContext.
		DiscountManager.getInstance(activity.dialogContext).deleteDiscount(item.getDiscountId());
	}

	@Override
	public void onError(CodedException ex) {
	}

	@Override
	public void onSuccess() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.dialogContext);
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert) // 设置图标
				.setTitle("提示信息").setMessage("删除成功！").setPositiveButton("确定", new DiscountDeletedReloadListener(this));
		alertDialog.show();
	}
}
