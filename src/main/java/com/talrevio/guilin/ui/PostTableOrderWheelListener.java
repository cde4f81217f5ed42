/*
 * Forwards every change of its wheel to PostTableOrderActivity.updateHourWheel, passing the wheel
 * and its old and new item indices unchanged, so the activity keeps all the hour logic.
 */
package com.talrevio.guilin.ui;

import com.talrevio.widget.wheel.OnWheelChangedListener;
import com.talrevio.widget.wheel.WheelView;

class PostTableOrderWheelListener implements OnWheelChangedListener {
	final PostTableOrderActivity activity;
	
	PostTableOrderWheelListener(PostTableOrderActivity paramPostTableOrderActivity) {
		activity = paramPostTableOrderActivity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateHourWheel(wheel, oldValue, newValue);
	}
	
}
