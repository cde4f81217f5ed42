/*
 * Calls ProductInfoListActivity.loadData on any tap of the view it is attached to, whichever view
 * is passed, so one listener serves both "more" and retry.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class ProductInfoListClickListener implements View.OnClickListener {
	final ProductInfoListActivity activity;
	
	ProductInfoListClickListener(ProductInfoListActivity paramProductInfoListActivity) {
		activity = paramProductInfoListActivity;
	}

	@Override
	public void onClick(View view) {
		activity.loadData();
	}
	
	
}
