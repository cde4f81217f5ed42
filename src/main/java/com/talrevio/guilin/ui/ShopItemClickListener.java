/*
 * Item click listener for the nearby-info list. It reads the ScenicInfo at the tapped position and
 * passes its module, class, info and template ids, title, class name and distance to
 * CommonInfoManager.openDetail.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.guilin.data.CommonInfoManager;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final AmbitusInfoActivity ambitusInfoActivity;

	ShopItemClickListener(
			AmbitusInfoActivity ambitusInfoActivity) {
		this.ambitusInfoActivity = ambitusInfoActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter must hold ScenicInfo items, or this cast throws ClassCastException.
		ScenicInfo scenicLines = (ScenicInfo) parent
				.getItemAtPosition(position);
		// resetInstance is called on every tap instead of a plain instance lookup, and the last
		// argument is passed as null.
		CommonInfoManager.resetInstance(ambitusInfoActivity.context).openDetail(
				scenicLines.getModuleId(),
				scenicLines.getClassId(), scenicLines.getInfoId(),
				scenicLines.getTemplateId(),
				scenicLines.getInfoTitle(),
				scenicLines.getClassName(),
				scenicLines.getDistance(), null);
	}
}
