/*
 * On each touch it asks the touched view's direct parent not to intercept the gesture, then
 * returns false so the view still handles the event itself.
 */
package com.talrevio.guilin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the views around the city app pager from taking its horizontal swipes.
 */
class PagerTouchListener implements View.OnTouchListener {
	final MoreClassListActivity activity;

	PagerTouchListener(MoreClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
