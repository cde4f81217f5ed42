/*
 * Opens the detail screen for a tapped search result, handing its module, class, info and template
 * ids, its title and its class name to CommonInfoManager.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talrevio.guilin.model.SearchResultItem;
import com.talrevio.guilin.data.CommonInfoManager;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;

	SearchResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		SearchResultItem item = (SearchResultItem) parent.getAdapter().getItem(position);
		// A null item does nothing. Otherwise the distance is passed as 0.0 and the last argument
		// as null.
		if (item != null) {
			CommonInfoManager.resetInstance(activity.context).openDetail(
					item.getModuleId(), item.getClassId(), item.getInfoId(),
					item.getTemplateId(), item.getInfoTitle(),
					item.getClassName(), 0.0, null);
		}
	}
}
