/*
 * Opens the image upload screen for the current detail, passing its module id, info id and title
 * as extras; the title is empty until the detail record has loaded.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;

class OpenUploadImgClickListener implements View.OnClickListener {
	final InfoDetailTemplate_05_Activity activity;
	
	OpenUploadImgClickListener(InfoDetailTemplate_05_Activity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		// 点击上传图片按钮
		Intent intent = new Intent(activity.context, UploadImgActivity.class);
		intent.putExtra("moduleID", activity.moduleId);
		intent.putExtra("info_id", activity.infoId);
		intent.putExtra("info_title", (activity.info == null ? "" : activity.info.getTitle()));
		activity.context.startActivity(intent);
	}
}
