/*
 * On every touch it tells contentScroll not to intercept the rest of the gesture. It returns
 * false, so the event still reaches the touched pager.
 */
package com.talrevio.guilin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the news body's ScrollView from taking the picture pager's horizontal swipes.
 */
class NewsPicPagerTouchListener implements View.OnTouchListener {
	final NewsDetailActivity activity;

	NewsPicPagerTouchListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.activity.contentScroll.requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
