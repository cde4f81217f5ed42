package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * {@link android.widget.AdapterView.OnItemSelectedListener}，广告点切换处理。
 * 
 * 
 */
class IndexAdSelectedListener implements AdapterView.OnItemSelectedListener {

	final IndexActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	IndexAdSelectedListener(final IndexActivity o) {
		activity = o;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the gallery position to a dot, so position 7 with 3 ads selects dot 1. An empty
		// infoList is skipped.
		if (activity.infoList.isEmpty()) {
			return;
		}
		activity.updateAdDots(position % activity.infoList.size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
