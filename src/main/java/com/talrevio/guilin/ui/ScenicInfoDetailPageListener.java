/*
 * Reports each newly selected pager page to ScenicInfoDetailActivity.onPageChanged. Scroll
 * progress and scroll-state changes are ignored, so the activity reacts only when a page is
 * selected.
 */
package com.talrevio.guilin.ui;

import android.support.v4.view.ViewPager;

class ScenicInfoDetailPageListener implements ViewPager.OnPageChangeListener {
	final ScenicInfoDetailActivity activity;
	
	ScenicInfoDetailPageListener(ScenicInfoDetailActivity paramScenicInfoDetailActivity) {
		activity = paramScenicInfoDetailActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.onPageChanged(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
}
