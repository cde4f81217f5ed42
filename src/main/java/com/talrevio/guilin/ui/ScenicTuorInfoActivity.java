/*
 * Same layout as the scenic detail screen, wired for a tour: helpers for loading, pictures and
 * paging are built around this activity, and refreshView shows the title, pictures, intro and the
 * tour's spot list once detail is set.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.InfoItem;
import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * Scenic tour overview: pictures, intro and the tour's spots; a spot opens its tour detail.
 */
public class ScenicTuorInfoActivity extends InfoPicDetailActivity {

	int scenicId;

	InfoItem detail;

	@Override
	TaskCallback loadTask() {
		return new ScenicTuorInfoLoadTask(this);
	}

	@Override
	ImageLoadListener imageCallback(int position) {
		return new ScenicTuorImageCallback(this, position);
	}

	@Override
	ViewPager.OnPageChangeListener pageListener() {
		return new ScenicTuorPageChangeListener(this);
	}

	final void refreshView() {
		if (detail != null) {
			bindDetail(detail.getTitle(), detail.getThumbUrls(), "", "", detail.getIntro());
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new ScenicListAdapter(context, detail.getScenicInfos()));
			listView.setOnItemClickListener(new ScenicTuorItemClickListener(this));
		}
	}

	final void onPageSelected(int position) {
		showPageNumber(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The tour is the info the screen is opened for; the load task reads it as scenicId.
		scenicId = getIntent().getIntExtra("info_id", 0);
		// scenicId is set before super.onCreate, so it is already in place for anything the base
		// class starts there; a missing extra leaves it 0.
		super.onCreate(savedInstanceState);
	}
}
