/*
 * Plugs scenic-area behaviour into the InfoPicDetailActivity base: each factory method hands the
 * base a helper bound to this activity for loading, picture callbacks, paging, reporting and
 * sharing. showInfo fills the page from detail once it is set, and onPageChanged updates the page
 * counter.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.InfoItem;
import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * Scenic area detail: pictures, intro and the list of its spots; a spot opens its own detail.
 */
public class ScenicInfoDetailActivity extends InfoPicDetailActivity {

	int reportType;

	InfoItem detail;

	EditText contentEdit;

	@Override
	TaskCallback loadTask() {
		return new ScenicInfoDetailLoadCallback(this);
	}

	@Override
	ImageLoadListener imageCallback(int position) {
		return new ScenicInfoDetailImageCallback(this, position);
	}

	@Override
	ViewPager.OnPageChangeListener pageListener() {
		return new ScenicInfoDetailPageListener(this);
	}

	@Override
	DialogInterface.OnClickListener reportListener(CharSequence[] items) {
		return new ScenicInfoDetailReportDialogListener(this, items);
	}

	@Override
	DialogInterface.OnClickListener shareListener() {
		return new ScenicInfoDetailShareListener(this);
	}

	final void showInfo() {
		// Does nothing while detail is still null.
		if (detail != null) {
			// Address and phone are passed as empty strings; only the title, pictures and intro
			// come from detail.
			bindDetail(detail.getTitle(), detail.getThumbUrls(), "", "", detail.getIntro());
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new ScenicInfoDetailListAdapter(context, detail.getScenicInfos()));
			listView.setOnItemClickListener(new ScenicInfoDetailItemClickListener(this));
		}
	}

	final void onPageChanged(int position) {
		showPageNumber(position);
	}
}
