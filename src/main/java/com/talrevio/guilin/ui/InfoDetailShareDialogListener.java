/*
 * Handles the share dialog choice. It opens PostShareActivity with the module id, info id, detail
 * title and a share type taken from the chosen row.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * {@link android.content.DialogInterface.OnClickListener}，用于跳转至微博发布页面。
 * 
 * 
 */
class InfoDetailShareDialogListener implements
		DialogInterface.OnClickListener {

	final InfoDetailActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	InfoDetailShareDialogListener(final InfoDetailActivity o) {
		super();
		activity = o;
	}

	@Override
	public void onClick(DialogInterface dialog, final int position) {
		// Row 0 maps to "sina" and every other row to "qq".
		String typeStr = position == 0 ? "sina" : "qq";
		final Intent i = new Intent(activity.activityContext,
				PostShareActivity.class);
		i.putExtra("moduleID", activity.moduleId);
		i.putExtra("info_id", activity.infoId);
		// Reads the title from infoDetail, so the detail must already be loaded when the dialog is
		// used.
		i.putExtra("info_title", activity.infoDetail.getTitle());
		i.putExtra("weibo_type", typeStr);
		activity.activityContext.startActivity(i);
	}

}
