/*
 * Asks the hosting UserShopProductListActivity to open the editor for the product at the row
 * position captured at construction; the adapter's context must be that activity.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.ui.UserShopProductListActivity;

class ProductEditClickListener implements android.view.View.OnClickListener {
	final ProductListAdapter adapter;
	private final int int_position;

	@Override
	public void onClick(View v) {
		((UserShopProductListActivity) adapter.context).openEditProduct(int_position);
	}

	ProductEditClickListener(ProductListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		int_position = position;
	}
}
