/*
 * Relays the selected page index of the detail activity's ViewPager back to that activity.
 */
package com.talrevio.guilin.ui;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected(int) is passed on, to activity.onPageSelected. Scroll and\n * onPageScrollStateChanged(int) are ignored.
 */
class ScenicTuorDetailPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * The activity that receives each selected page index.
	 */
	final ScenicTuorInfoDetailActivity activity;

	ScenicTuorDetailPageChangeListener(ScenicTuorInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.onPageSelected(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
