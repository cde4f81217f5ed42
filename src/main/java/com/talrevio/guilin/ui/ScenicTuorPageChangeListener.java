package com.talrevio.guilin.ui;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected(int) is passed on, to activity.onPageSelected. The scroll callback and\n * onPageScrollStateChanged(int) do nothing.
 */
class ScenicTuorPageChangeListener implements ViewPager.OnPageChangeListener {

	final ScenicTuorInfoActivity activity;

	ScenicTuorPageChangeListener(ScenicTuorInfoActivity activity) {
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
