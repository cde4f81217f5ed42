/*
 * Forwards every change of its wheel to PostTableOrderActivity.updateMinuteWheel with the wheel
 * and its old and new indices unchanged, so the activity holds all the minute-wheel logic.
 */
package com.talrevio.guilin.ui;

import com.talrevio.widget.wheel.OnWheelChangedListener;
import com.talrevio.widget.wheel.WheelView;

class PostTableOrderWheelScrollListener implements OnWheelChangedListener {
	final PostTableOrderActivity activity;
	
	PostTableOrderWheelScrollListener(PostTableOrderActivity paramPostTableOrderActivity) {
		activity = paramPostTableOrderActivity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateMinuteWheel(wheel, oldValue, newValue);
	}
}
