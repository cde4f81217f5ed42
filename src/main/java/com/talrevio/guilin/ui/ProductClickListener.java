/*
 * Opens the product info screen for one product id, reaching the context through the product list
 * listener that created it.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class ProductClickListener implements View.OnClickListener {

	private final int productId;
	final ProductListLoadListener owner; 
	
	ProductClickListener(ProductListLoadListener owner, int productId) {
		this.owner = owner;
		this.productId = productId;
	}

	@Override
	public void onClick(View v) {
		// Each product row gets its own instance, holding that row's product id.
		Intent intent = new Intent(owner.activity.context, ProductInfoActivity.class);
		intent.putExtra("product_id", productId);
		owner.activity.context.startActivity(intent);
	}
}
