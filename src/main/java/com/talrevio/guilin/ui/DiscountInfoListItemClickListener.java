/*
 * Opens the detail screen for a tapped discount, passing the discount's module and id along with
 * the list's class id.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.Discount;

class DiscountInfoListItemClickListener implements AdapterView.OnItemClickListener

{

	final DiscountInfoListActivity activity;
	
	DiscountInfoListItemClickListener(DiscountInfoListActivity discountinfolistactivity)
    {
        super();
        activity = discountinfolistactivity;
    }

	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		// The cast assumes the adapter holds Discount items.
		Discount discount = (Discount) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context,
				DiscountInfoDetailActivity.class);
		intent.putExtra("moduleID", discount.getModuleId());
		// The class id comes from the list screen, not from the discount itself.
		intent.putExtra("calss_id", activity.classId);
		intent.putExtra("info_id", discount.getDiscountId());
		activity.context.startActivity(intent);
	}
    
}
