/*
 * This item click listener reads the tapped ScenicInfo from the adapter and passes its module,
 * class, info and template ids, title, class name and distance to openDetail.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.model.ScenicInfo;

/**
 * Opens the detail of the tapped item around the merchant.
 */
class AlbumIcItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumIcDetailActivity activity;

	AlbumIcItemClickListener(AlbumIcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ScenicInfo info = (ScenicInfo) parent.getItemAtPosition(position);
		// resetInstance is called with the activity's context on every tap, and the last
		// openDetail argument is always null.
		CommonInfoManager.resetInstance(activity.context).openDetail(
				info.getModuleId(),
				info.getClassId(), info.getInfoId(),
				info.getTemplateId(),
				info.getInfoTitle(),
				info.getClassName(),
				info.getDistance(), null);
	}
}
