/*
 * PagerAdapter over a list of pre-built Views, where each page object is the View itself.
 * instantiateItem adds that View to the ViewPager and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. A null list gives zero pages, and state saving does
 * nothing.
 */
package com.talrevio.guilin.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	private List views;

	public ViewListPagerAdapter(List views) {
		this.views = views;
	}

	public void startUpdate(View container) {
	}

	/**
	 * Both this method and instantiateItem look the View up by position in the same list, so the
	 * list must not shrink while pages are attached.
	 */
	public void destroyItem(View viewpager, int position, Object object) {
		((ViewPager) viewpager).removeView((View) views.get(position));
	}

	public Object instantiateItem(View viewpager, int position) {
		((ViewPager) viewpager).addView((View) views.get(position), 0);

		return views.get(position);
	}

	public int getCount() {
		if (views != null) {
			return views.size();
		}

		return 0;
	}

	public void finishUpdate(View view) {
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}
}
