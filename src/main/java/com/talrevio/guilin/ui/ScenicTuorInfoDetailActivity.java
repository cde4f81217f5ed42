/*
 * Shows one spot of a tour through the InfoPicDetailActivity base, with its own load, picture and
 * paging helpers; refreshView binds the loaded detail and onPageSelected updates the page counter.
 */
package com.talrevio.guilin.ui;

import android.support.v4.view.ViewPager;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * Detail of one spot of a scenic tour: its pictures, address, phone and intro.
 */
public class ScenicTuorInfoDetailActivity extends InfoPicDetailActivity {

	Info detail;

	@Override
	TaskCallback loadTask() {
		return new ScenicTuorDetailLoadTask(this);
	}

	@Override
	ImageLoadListener imageCallback(int position) {
		return new ScenicTuorDetailImageCallback(this, position);
	}

	@Override
	ViewPager.OnPageChangeListener pageListener() {
		return new ScenicTuorDetailPageChangeListener(this);
	}

	final void refreshView() {
		if (detail != null) {
			// Unlike the list screens, this passes a single thumbnail URL and fills in the address
			// and phone.
			bindDetail(detail.getTitle(), detail.getThumbUrl(), detail.getAddress(), detail.getTel(), detail.getIntro());
		}
	}

	final void onPageSelected(int position) {
		showPageNumber(position);
	}
}
