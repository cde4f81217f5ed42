/*
 * Background task that loads the product list through the activity, then writes every product name
 * into a text view, separated by two spaces.
 */
package com.talrevio.guilin.ui;

import android.widget.TextView;

import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class InfoTagTextTask extends AsyncProgressListener
{
	final InfoDetailTemplateBaseActivity activity;
	
	private final TextView textView;

	InfoTagTextTask(InfoDetailTemplateBaseActivity activity, TextView textView)
	{
		this.activity = activity;
		
		this.textView = textView;
	}

	@Override
	public void onProgress() throws CodedException
	{
			activity.loadProductData();
	}

	@Override
	public void onProgressSuccess()
	{
			String text = "";
			// A null list leaves the text empty; for names A, B and C the result is "A  B  C" with
			// no trailing gap.
			if(activity.productList != null)
			{
				for(int i = 0; i < activity.productList.size(); i++)
				{
					text += ((Product) activity.productList.get(i)).getProductName();
					if(i < activity.productList.size() - 1)
						text += "  ";
				}
			}
			textView.setText(text);
	}
}
