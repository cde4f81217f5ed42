/*
 * Page listener for MoreClassListActivity's pager. It reacts only to a page being selected and
 * passes its index to selectDot; scroll progress and state changes are ignored.
 */
package com.talrevio.guilin.ui;

import android.support.v4.view.ViewPager;

/**
 * Selects the dot of the city app page that is shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MoreClassListActivity activity;

	PageChangeListener(MoreClassListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
