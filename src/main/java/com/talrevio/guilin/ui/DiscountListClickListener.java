/*
 * Click handler that opens the discount list for the current item, passing its title, module id
 * and id.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class DiscountListClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	DiscountListClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.context, DiscountInfoListActivity.class);
		// The title goes under the key "title", not "info_title" as in the other listeners.
		intent.putExtra("title", activity.shopInfo.getTitle());
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		activity.context.startActivity(intent);
	}

}
