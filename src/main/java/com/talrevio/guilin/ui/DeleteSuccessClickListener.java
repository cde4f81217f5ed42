/*
 * Button handler for the delete-success alert; it reaches UserShopProductListActivity through
 * DeleteProductTask and calls clearList, then resetState.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class DeleteSuccessClickListener implements
		DialogInterface.OnClickListener {

	final DeleteProductTask parent;

	DeleteSuccessClickListener(
			DeleteProductTask deleteProductTask) {
		parent = deleteProductTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.parent.clearList();
		parent.parent.resetState();
	}
}
