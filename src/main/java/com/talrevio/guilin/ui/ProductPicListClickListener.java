/*
 * Click handler that opens the product picture screen with the current item's id and title;
 * shopInfo must be loaded before it fires.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class ProductPicListClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	ProductPicListClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.context, ProductPicListActivity.class);
		intent.putExtra("info_id", activity.infoId);
		intent.putExtra("info_title", activity.shopInfo.getTitle());
		activity.context.startActivity(intent);
	}

}
