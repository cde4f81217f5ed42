/*
 * Handles a tap on a discount row's arrow icon by passing the bound position to showDeleteConfirm
 * on the adapter's context, which must be a UserShopDiscountListActivity for the cast to succeed.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.ui.UserShopDiscountListActivity;

class DiscountClickListener implements View.OnClickListener{

	final ShopDiscountAdapter owner;
	
	private final int position;
	
	DiscountClickListener(ShopDiscountAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
    }

	@Override
	public void onClick(View view) {
		((UserShopDiscountListActivity)owner.context).showDeleteConfirm(position);
	}
	
}
