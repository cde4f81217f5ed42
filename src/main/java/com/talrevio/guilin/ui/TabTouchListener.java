/*
 * Touch hook on the tab views of MainTabActivity's static tabHost that reuses onTabChanged to
 * reset the current tab.
 */
package com.talrevio.guilin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the tab that is already shown brings its group back to its first screen, as switching
 * to a tab does (TabHost reports no change for the current tab). The touch itself goes on to the
 * tab as usual.
 */
class TabTouchListener implements View.OnTouchListener {

	final MainTabActivity activity;

	TabTouchListener(MainTabActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-up of a touch on the current tab view counts, so presses on other tabs
		// and cancelled gestures never reset anything.
		if (event.getAction() == MotionEvent.ACTION_UP && v == MainTabActivity.tabHost.getCurrentTabView()) {
			activity.onTabChanged(MainTabActivity.tabHost.getCurrentTabTag());
		}
		return false;
	}
}
