/*
 * Loads one product's detail in the background. onProgress fetches the detail for productId into
 * the activity's product field, and onProgressSuccess then calls showProduct, which relies on that
 * field having just been set.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class ProductInfoLoadTask extends AsyncProgressListener {
	final ProductInfoActivity activity;
	
	ProductInfoLoadTask(ProductInfoActivity paramProductInfoActivity) {
		activity = paramProductInfoActivity;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.product = ProductService.getInstance(activity.context).fetchProductDetail(activity.productId);
	}

	@Override
	public void onProgressSuccess() {
		activity.showProduct();
	}

}
