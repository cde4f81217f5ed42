/*
 * Fills in the InfoPicDetailActivity hooks for a food shop. FoodInfoLoadTask loads the detail, the
 * FoodInfo callbacks update pictures and the page number, and the report and share dialogs get
 * their own listeners. refreshView binds the loaded detail through bindDetail, and showPage
 * forwards a page index to the counter. The two extra buttons open the dish list and the nearby
 * screen, and other clicks go to the base class.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.utility.ImageLoadListener;
import com.talrevio.nanning.R;

/**
 * Food shop detail: pictures, address, phone and intro, with its dishes ("查看菜品") and the shops
 * around it ("周边").
 */
public class FoodInfoDetailActivity extends InfoPicDetailActivity {

	/**
	 * Set before super.onCreate, which already builds the listeners and starts the load task.
	 */
	Context dialogContext;

	int errorType;

	EditText errorInput;

	/**
	 * Null until the detail is loaded; refreshView does nothing while it is null.
	 */
	Info detail;

	@Override
	TaskCallback loadTask() {
		return new FoodInfoLoadTask(this);
	}

	@Override
	ImageLoadListener imageCallback(int position) {
		return new FoodInfoImageCallback(this, position);
	}

	@Override
	ViewPager.OnPageChangeListener pageListener() {
		return new FoodInfoPageChangeListener(this);
	}

	@Override
	DialogInterface.OnClickListener reportListener(CharSequence[] items) {
		return new ReportErrorDialogListener(this, items);
	}

	@Override
	DialogInterface.OnClickListener shareListener() {
		return new ShareDialogClickListener(this);
	}

	final void refreshView() {
		if (detail != null) {
			bindDetail(detail.getTitle(), detail.getThumbUrl(), detail.getAddress(), detail.getTel(), detail.getIntro());
		}
	}

	final void showPage(int position) {
		showPageNumber(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_detail_btn_more:
			Intent intent = new Intent(context, FoodProductInfoListActivity.class);
			intent.putExtra("moduleID", moduleId);
			intent.putExtra("info_id", infoId);
			context.startActivity(intent);
			break;
		case R.id.btn_cmd:
			Intent intent2 = new Intent(context, AlbumIcDetailActivity.class);
			intent2.putExtra("info_id", infoId);
			intent2.putExtra("moduleID", moduleId);
			// Key "calss_id", the same key InfoPicDetailActivity.onCreate reads.
			intent2.putExtra("calss_id", classId);
			intent2.putExtra("class_name", className);
			context.startActivity(intent2);
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		dialogContext = (getParent() != null ? getParent() : this);
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate because the findViews call there assigns moreButton and
		// commandButton; before it they are still null.
		moreButton.setText("查看菜品");
		moreButton.setVisibility(View.VISIBLE);
		commandButton.setText("周边");
		commandButton.setVisibility(View.VISIBLE);
	}
}
