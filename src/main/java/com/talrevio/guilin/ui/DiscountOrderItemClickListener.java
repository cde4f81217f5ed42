/*
 * Opens the detail view for a tapped ScenicInfo row through CommonInfoManager, passing the item's
 * ids, template, title and class name.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.model.ScenicInfo;

class DiscountOrderItemClickListener implements AdapterView.OnItemClickListener {
	final DiscountOrderCommonInfoListActivity owner;
	
	DiscountOrderItemClickListener(DiscountOrderCommonInfoListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The adapter item at the tapped position must be a ScenicInfo or the cast fails; a null
		// item does nothing.
		ScenicInfo item = (ScenicInfo) adapterView.getAdapter().getItem(position);
		if (item != null) {
			CommonInfoManager.resetInstance(owner.context).openDetail(item.getModuleId(), item.getClassId(), item.getInfoId(), 
					item.getTemplateId(), item.getInfoTitle(), item.getClassName(), 0.0, null);
		}

		return ;
	}
}
