/*
 * Forwards each page selection of the pager to the activity's showPage; scroll and scroll-state
 * callbacks are ignored.
 */
package com.talrevio.guilin.ui;

class FoodInfoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final FoodInfoDetailActivity activity;
	
	FoodInfoPageChangeListener(FoodInfoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// position is the zero-based index of the newly selected page.
		activity.showPage(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int flag) {
		
	}
}
