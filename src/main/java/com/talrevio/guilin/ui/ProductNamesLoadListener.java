/*
 * Loads product data, then writes all product names into the text view joined by the ideographic
 * comma U+3001, and makes the layout visible only when the joined text is non-empty.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

// widget_product Content 01
class ProductNamesLoadListener extends AsyncProgressListener {
	
	private final TextView textView;
	private final LinearLayout layout;
	
	final InfoDetailTemplateBaseActivity activity;
	
	ProductNamesLoadListener(InfoDetailTemplateBaseActivity activity, TextView textView, LinearLayout layout) {
		this.activity = activity;
		this.textView = textView;
		this.layout = layout;
	}

	@Override
	public void onProgress() throws CodedException  {
		activity.loadProductData();
	}
	
	@Override
	public void onProgressSuccess() {
		String productNames = new String("");
		// A null or empty list leaves the text empty, so the layout is not made visible.
		if (activity.productList != null) {
			for (int i = 0; i < activity.productList.size(); i++) {
				productNames += activity.productList.get(i).getProductName();
				// No separator follows the last name: names A, B and C give A、B、C.
				if (i < activity.productList.size() - 1) {
					productNames += "\u3001";
				}
			}
		}
		textView.setText(productNames);
		if (productNames.length() > 0) layout.setVisibility(View.VISIBLE);
	}
}
