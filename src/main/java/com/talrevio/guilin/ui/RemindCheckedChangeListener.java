/*
 * Keeps one class id's remind state in the adapter's comma-separated checkedIds, updates that
 * row's state label and saves the new list to system config.
 */
package com.talrevio.guilin.ui;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrevio.guilin.data.SysConfigManager;

class RemindCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final RemindClassAdapter adapter;
	private final String classId;
	private final ViewGroup parent;
	
	RemindCheckedChangeListener(RemindClassAdapter adapter, String classId, ViewGroup parent) {
		this.adapter = adapter;
		this.classId = classId;
		this.parent = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String ids = adapter.checkedIds;
		// Wrapping both sides in commas matches whole ids only: "12" is found in ",3,12," but not
		// in ",112,".
		if (("," + ids + ",").contains("," + classId + ",")) {
			// Removing ",12," from ",3,12,5," gives ",3,5,", and trimming the outer commas gives
			// "3,5".
			ids = ("," + ids + ",").replace("," + classId + ",", ",");
			if (ids.startsWith(",")) {
				ids = ids.substring(1);
			}
			if (ids.endsWith(",")) {
				ids = ids.substring(0, ids.length() - 1);
			}
		}
		
		// The id is removed first and re-appended only when checked, so it is never listed twice;
		// checking 7 turns "3,5" into "3,5,7" and "" into "7".
		if (isChecked) {
			if (ids.length() == 0) {
				ids = classId;
			} else {
				ids = ids + "," + classId;
			}
		}
		
		// The label is found by its tag, the class id string set in RemindClassAdapter.
		TextView textView = (TextView) this.parent
			.findViewWithTag(classId);
		if (textView != null) {
			if (isChecked) {
				textView.setText("优惠信息提醒已开启");
			} else {
				textView.setText("优惠信息提醒已关闭");
			}
		}

		// keep the adapter in step so later toggles build on this change
		adapter.checkedIds = ids;
		SysConfigManager.getInstance(adapter.context)
			.saveSysConfig("CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS", ids);
	}

}
