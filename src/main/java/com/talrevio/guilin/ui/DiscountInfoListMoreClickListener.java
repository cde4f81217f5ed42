/*
 * A tap on the discount list footer asks the activity, through loadData, for the next page.
 */
package com.talrevio.guilin.ui;

import android.view.View;

class DiscountInfoListMoreClickListener implements View.OnClickListener

{

	final DiscountInfoListActivity activity;

	DiscountInfoListMoreClickListener(DiscountInfoListActivity discountinfolistactivity)
    {
        super();
        activity = discountinfolistactivity;
    }

	public void onClick(View view)
	{
		activity.loadData();
	}
    
}
