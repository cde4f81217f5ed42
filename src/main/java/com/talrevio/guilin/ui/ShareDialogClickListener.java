/*
 * Starts PostShareActivity for the detail activity's info, passing its module id, info id, title
 * and a share target chosen from the dialog position.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ShareDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final FoodInfoDetailActivity activity;
	
	ShareDialogClickListener(FoodInfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		String weiboType = "";
        // Position 0 selects "sina"; any other position, not only 1, selects "qq".
        if (position == 0)
            weiboType = "sina";
        else {
            weiboType = "qq";
        }
        
        Intent intent = new Intent(activity.context,
                PostShareActivity.class);

        intent.putExtra(
                "moduleID",
                activity.moduleId);
        intent.putExtra("info_id",
        		activity.infoId);
        // The title is read from activity.detail, so the detail must already be loaded.
        intent.putExtra("info_title",
        		activity.detail.getTitle());
        intent.putExtra("weibo_type",
                weiboType);

        activity.context.startActivity(intent);
	}
}
