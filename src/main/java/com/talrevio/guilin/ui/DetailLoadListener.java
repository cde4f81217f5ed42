/*
 * Async progress listener for the detail activity: onProgress loads the product data, and
 * onProgressSuccess then calls bindWidget11 to show it.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class DetailLoadListener extends AsyncProgressListener {
	
	final InfoDetailTemplateBaseActivity activity;
	
	DetailLoadListener(InfoDetailTemplateBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.loadProductData();
	}

	@Override
	public void onProgressSuccess() {
		activity.bindWidget11();
	}
}
