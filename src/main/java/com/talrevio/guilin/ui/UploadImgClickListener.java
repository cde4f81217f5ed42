/*
 * Click handler that opens the image upload screen for the current item, with its module id, id
 * and title.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class UploadImgClickListener implements View.OnClickListener
{
	final InfoDetailTemplateBaseActivity activity;

	UploadImgClickListener(InfoDetailTemplateBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(
			activity.context, UploadImgActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		// If shopInfo is not loaded yet, an empty title is sent instead of reading from it.
		intent.putExtra("info_title", (activity.shopInfo == null ? "" : activity.shopInfo.getTitle()));
		activity.context.startActivity(intent);
	}
}
