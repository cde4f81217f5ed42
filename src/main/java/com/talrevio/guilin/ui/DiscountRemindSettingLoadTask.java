/*
 * Prepares the discount remind settings list: it reads the stored remind class ids, loads the
 * classes of grade 8, keeps those flagged for discount setting, and on success binds the kept
 * classes to a new RemindClassAdapter.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ClassInfoRepository;
import com.talrevio.guilin.data.DiscountManager;
import com.talrevio.guilin.model.InfoClass;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;

class DiscountRemindSettingLoadTask implements TaskCallback {
	final DiscountRemindSettingActivity activity;
	
	DiscountRemindSettingLoadTask(DiscountRemindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() throws CodedException {
		activity.remindText = DiscountManager.getInstance(activity.context).buildRemindClassIds();
		AppLogger.debug(activity.remindText);
		
		activity.items = ClassInfoRepository.getInstance(activity.context).getByGrade(8);
		// Matches are appended to the activity's existing selected list, which this task never
		// clears.
		for (int i=0; i < activity.items.size(); i++) {
			if (((InfoClass) activity.items.get(i)).isDiscountSetting()) {
				activity.selected.add(activity.items.get(i));
			}
		}
	}
			
	@Override
	public void onError(CodedException exception) {
	}

	@Override
	public void onSuccess() {
		// 初始化列表
		activity.adapter = new RemindClassAdapter(activity.context, activity.selected, activity.remindText);
		activity.listView.setAdapter(activity.adapter);
	}


}
