/*
 * Opens the ad the user tapped in the home gallery. The wrapped position picks an item from
 * infoList. An item with a non-empty ad detail string opens InfoAdActivity, which gets the item's
 * ids and the detail text as extras. Any other item opens through CommonInfoManager.openDetail
 * with the same ids.
 */
package com.talrevio.guilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.model.AdModuleItem;

/**
 * {@link android.widget.AdapterView.OnItemClickListener}，广告图片浏览点击处理。
 * 
 * 
 */
class IndexAdItemClickListener implements AdapterView.OnItemClickListener {

	final IndexActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	IndexAdItemClickListener(final IndexActivity o) {
		activity = o;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The gallery position wraps onto the ad list, so an empty infoList is skipped here.
		if (activity.infoList.isEmpty()) {
			return;
		}
		// Wraps the endless gallery position onto the list, e.g. position 1073741824 with 3 ads
		// picks item 1.
		AdModuleItem item = (AdModuleItem) activity.infoList.get(position
				% activity.infoList.size());
		if (item != null) {
			int moduleID = item.getModuleId();
			int classID = item.getClassId();
			int infoID = item.getInfoId();
			int templateID = item.getTemplateId();
			String adDetailStr = item.getAdDetail();
			// Both null and empty detail strings fall through to the generic detail screen.
			if (adDetailStr != null && adDetailStr.length() != 0) {
				Intent i = new Intent(activity.activityContext,
						InfoAdActivity.class);
				// The key strings here are what the target activity receives the values under, so
				// changing them changes what it reads.
				i.putExtra("calss_id", classID);
				i.putExtra("moduleID", moduleID);
				i.putExtra("info_id", infoID);
				i.putExtra("template_id", templateID);
				i.putExtra("common_info", adDetailStr);
				activity.activityContext.startActivity(i);
			} else {
				// resetInstance is called on each tap, and the two empty strings, 0D and null are
				// passed as fixed values.
				CommonInfoManager
						.resetInstance(activity.activityContext).openDetail(
								moduleID, classID, infoID, templateID, "", "",
								0D, null);
			}
		}
	}

}
