package com.talrevio.guilin.ui;

import android.support.v4.view.ViewPager;

/**
 * Only a(int) is passed on, to activity.onPageSelected. The scroll callback and b(int) do nothing.
 */
class ScenicTuorPageChangeListener implements ViewPager.OnPageChangeListener {

	final ScenicTuorInfoActivity activity;

	ScenicTuorPageChangeListener(ScenicTuorInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int arg0) {
		activity.onPageSelected(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}

}
