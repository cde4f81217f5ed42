/*
 * Template for the detail screens. onCreate chooses the dialog host, inflates the shared layout
 * and reads the extras. findViews then asks the subclass for its page and share listeners and
 * hides the page counter, or the report and share buttons, when those are null. loadTask() then
 * runs under a progress dialog. bindDetail builds one ImageView per picture URL and fills the
 * pager, and imageCallback(i) delivers pictures that were not cached.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.ImageLoadListener;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the older detail screens (scenic area, tour, food shop, info, movie, new shop): a picture
 * pager with its page number, name, address, phone and intro, an optional list below, and the
 * report and share buttons. Each screen loads its own detail through loadTask() and shows it
 * through bindDetail(...).
 */
public abstract class InfoPicDetailActivity extends Activity implements View.OnClickListener {

	Context context;

	/**
	 * The activity group parent when there is one, otherwise this; every dialog here is built on
	 * it.
	 */
	Context parentContext;

	Context appContext;

	int moduleId;

	int classId;

	int infoId;

	String className = "";

	/**
	 * Replaced on every bindDetail; index i holds the view for picture i, matching
	 * imageCallback(i).
	 */
	List imageViews = new ArrayList();

	TextView titleView;

	Button backButton;

	Button commandButton;

	Button moreButton;

	Button reportButton;

	Button shareButton;

	ListView listView;

	private ViewPager viewPager;

	private TextView pageText;

	private TextView nameText;

	private TextView addressText;

	private TextView telText;

	private TextView introText;

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	/** The task that loads the detail and then shows it. */
	abstract TaskCallback loadTask();

	/** The callback that puts the loaded picture into imageViews at position. */
	abstract ImageLoadListener imageCallback(int position);

	/** The pager's listener; without one the page number is not shown. */
	ViewPager.OnPageChangeListener pageListener() {
		return null;
	}

	/** The listener of the report type dialog. */
	DialogInterface.OnClickListener reportListener(CharSequence[] items) {
		return null;
	}

	/** The listener of the share dialog; screens without one hide the report and share buttons. */
	DialogInterface.OnClickListener shareListener() {
		return null;
	}

	private void findViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(className);

		viewPager = (ViewPager) findViewById(R.id.info_detail_vp_pics);
		ViewPager.OnPageChangeListener listener = pageListener();
		// A null listener is accepted, and in that case the counter text is hidden below.
		viewPager.setOnPageChangeListener(listener);
		pageText = (TextView) findViewById(R.id.info_detail_tv_page);
		if (listener == null) {
			pageText.setVisibility(View.GONE);
		}
		nameText = (TextView) findViewById(R.id.info_detail_tv_name);
		addressText = (TextView) findViewById(R.id.info_detail_tv_address);
		telText = (TextView) findViewById(R.id.info_detail_tv_tel);
		introText = (TextView) findViewById(R.id.info_detail_tv_intro);
		listView = (ListView) findViewById(R.id.info_detail_lv_spots);

		reportButton = (Button) findViewById(R.id.info_detail_btn_report);
		reportButton.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.info_detail_btn_share);
		shareButton.setOnClickListener(this);
		// shareListener() is called here only to test for null; showShareDialog calls it again for
		// the listener it uses.
		if (shareListener() == null) {
			reportButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
		moreButton = (Button) findViewById(R.id.info_detail_btn_more);
		moreButton.setOnClickListener(this);
	}

	/**
	 * Shows the loaded detail. thumbUrls is a comma list; each picture gets a page.
	 */
	final void bindDetail(String title, String thumbUrls, String address, String tel, String intro) {
		nameText.setText(title);
		// Blank values clear the row instead of showing a bare label. For example, address ""
		// gives "", and "Main St" gives "地址：Main St".
		addressText.setText(address == null || address.length() == 0 ? "" : "地址：" + address);
		telText.setText(tel == null || tel.length() == 0 ? "" : "电话：" + tel);
		introText.setText(intro == null ? "" : android.text.Html.fromHtml(intro));

		imageViews = new ArrayList<View>();
		// split drops trailing empty strings: "a.jpg,b.jpg" gives two pages, "a.jpg," gives one,
		// and ",a.jpg" gives two with an empty first URL.
		String[] urls = (thumbUrls == null || thumbUrls.length() == 0) ? new String[0] : thumbUrls.split(",");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < urls.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(lp);
			// The placeholder shows until the picture arrives, and a cached drawable replaces it
			// at once.
			imageView.setImageResource(R.drawable.pic_empty);
			imageViews.add(imageView);
			Drawable cachedImage = imageLoader.getDrawable(urls[i], imageCallback(i));
			if (cachedImage != null) {
				imageView.setImageDrawable(cachedImage);
			}
		}
		viewPager.setAdapter(new ViewListPagerAdapter(imageViews));
		// Resets the counter to the first page for the new list.
		showPageNumber(0);
	}

	/**
	 * Shows "page/pages" over the pictures.
	 */
	final void showPageNumber(int position) {
		// For example, position 0 with three pictures shows "1/3"; with no pictures the counter is
		// blank.
		pageText.setText(imageViews.size() == 0 ? "" : (position + 1) + "/" + imageViews.size());
	}

	final void showReportDialog() {
		final CharSequence[] reportTypeSS = {"商户已关闭","地图位置错误","商户信息错误","其他错误"};
		// reportListener gets the same array the dialog lists, so the clicked index which matches
		// reportTypeSS[which].
		new AlertDialog.Builder(parentContext)
		.setTitle("报错类型")
		.setItems(reportTypeSS, reportListener(reportTypeSS))
		.setNegativeButton("取消", null).show();
	}

	final void showShareDialog() {
		CharSequence[] itens = {"新浪微博","腾讯微博"};
		new AlertDialog.Builder(parentContext)
		.setTitle("分享到")
		.setItems(itens, shareListener()).create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.info_detail_btn_report:
			showReportDialog();
			break;
		case R.id.info_detail_btn_share:
			showShareDialog();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context and appContext are both this activity; dialogs use parentContext instead.
		context = this;
		appContext = this;
		// Inside an activity group the layout is inflated through the parent, and the parent shows
		// the dialogs.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.info_detail_activity, null));
		} else {
			parentContext = this;
			setContentView(R.layout.info_detail_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt gives 0 for any missing id.
			moduleId = extras.getInt("moduleID");
			// Key "calss_id", the same key FoodInfoDetailActivity sends.
			classId = extras.getInt("calss_id");
			infoId = extras.getInt("info_id");
			if (extras.getString("class_name") != null) {
				className = extras.getString("class_name");
			}
		}
		// findViews must run before the load starts, because bindDetail writes to the views it
		// finds.
		findViews();
		// A new loadTask() is made on each onCreate, and its progress dialog shows on
		// parentContext.
		new ProgressController(parentContext, "加载数据", getResources().getString(R.string.loading),
				"加载数据失败。", true, loadTask()).start();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
