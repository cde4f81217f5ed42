/*
 * Deletes one product through ProductService as a TaskCallback for UserShopProductListActivity.
 * execute does the deletion. onSuccess shows a confirmation alert whose button, through
 * DeleteSuccessClickListener, clears and resets the activity's list. onError does nothing, so a
 * failed delete shows no message from this class.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.CodedException;

class DeleteProductTask implements TaskCallback {

	final UserShopProductListActivity parent;

	private final Product product;

	DeleteProductTask(UserShopProductListActivity activity, Product selectedProduct) {
		parent = activity;
		product = selectedProduct;
	}

	public void onSuccess() {
		new AlertDialog.Builder(parent.context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("提示信息")
				.setMessage("删除成功！")
				.setPositiveButton("确定",
						new DeleteSuccessClickListener(this)).show();
	}

	public void onError(CodedException error) {
	}

	public void execute() throws CodedException {
		// Sends the activity's userId together with the selected product's id.
		ProductService.getInstance(parent.context).deleteProduct(
				parent.userId, product.getProductId());
	}
}
