/*
 * Supplies InfoPicDetailActivity's hooks for a generic info entry. InfoDetailLoadCallback loads
 * it, the per-picture and page callbacks update the pager, and the report and share dialogs get
 * their listeners. showDetail binds infoDetail once it is set, and selectPage updates the page
 * counter.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.utility.ImageLoadListener;

/**
 * Detail of an info entry: pictures, address, phone and intro.
 */
public class InfoDetailActivity extends InfoPicDetailActivity {

	Context activityContext;

	Context dialogContext;

	int reportType;

	EditText contentEdit;

	/**
	 * Null until loaded; showDetail does nothing while it is null.
	 */
	Info infoDetail;

	@Override
	TaskCallback loadTask() {
		return new InfoDetailLoadCallback(this);
	}

	@Override
	ImageLoadListener imageCallback(int position) {
		return new InfoDetailImageCallback(this, position);
	}

	@Override
	ViewPager.OnPageChangeListener pageListener() {
		return new InfoDetailPageListener(this);
	}

	@Override
	DialogInterface.OnClickListener reportListener(CharSequence[] items) {
		return new ReportChoiceClickListener(this, items);
	}

	@Override
	DialogInterface.OnClickListener shareListener() {
		return new InfoDetailShareDialogListener(this);
	}

	void showDetail() {
		if (infoDetail != null) {
			bindDetail(infoDetail.getTitle(), infoDetail.getThumbUrl(), infoDetail.getAddress(), infoDetail.getTel(), infoDetail.getIntro());
		}
	}

	final void selectPage(int position) {
		showPageNumber(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both contexts are set before super.onCreate, which already builds the listeners and
		// starts the load task with this activity.
		activityContext = this;
		dialogContext = (getParent() != null ? getParent() : this);
		super.onCreate(savedInstanceState);
	}
}
