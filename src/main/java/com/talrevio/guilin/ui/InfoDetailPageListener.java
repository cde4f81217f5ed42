/*
 * Forwards each page selection of a ViewPager to the detail activity's selectPage. Scroll events
 * are ignored.
 */
package com.talrevio.guilin.ui;

/**
 * 页面切换监听，选中页面时通知所属Activity。
 * 
 * 
 */
class InfoDetailPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final InfoDetailActivity activity;

	/**
	 * 
	 * @param o
	 *            所属业务逻辑
	 */
	InfoDetailPageListener(final InfoDetailActivity o) {
		super();
		activity = o;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPage(position);
	}

	/**
	 * Scroll progress and state changes are not used.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
