/*
 * Item-click handler for a product picture list that opens the product picture screen for the
 * whole item, whichever position was tapped.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductPicItemClickListener implements AdapterView.OnItemClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ProductPicItemClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Sends the item id and shopInfo's title, so shopInfo must be loaded.
		Intent intent = new Intent(activity.context, ProductPicListActivity.class);
		intent.putExtra("info_id", activity.infoId);
		intent.putExtra("info_title", activity.shopInfo.getTitle());
		activity.context.startActivity(intent);
	}

}
