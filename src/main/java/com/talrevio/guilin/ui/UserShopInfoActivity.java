/*
 * Edits a shop's basic info (name, address, phone, intro, recommended content) and its map
 * position, then submits it after a read-only preview. onCreate reads the values from extras,
 * fills the form and starts the shared map manager kept in App. GetInfoLocActivity returns
 * coordinates through onActivityResult. The submit button runs collectAndValidate, which enters
 * preview mode and starts a reverse geocode for the position. Resubmit sends the collected values
 * through a ProgressController with ShopInfoCallback, and go-back returns to editing.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.talrevio.guilin.app.App;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class UserShopInfoActivity extends MapActivity implements
		View.OnClickListener {
	/**
	 * Dialogs and progress controllers are built on dialogContext, which is the parent activity
	 * when one exists, otherwise this.
	 */
	Context activityContext;
	Context dialogContext;

	private TextView titleView;
	private TextView locStatusView;
	TextView locStatusMsgView;

	private Button backButton;
	private Button commandButton;
	private Button getLocButton;
	private Button gobackButton;
	private Button resubmitButton;

	private EditText nameEdit;
	private EditText addressEdit;
	private EditText telEdit;
	private EditText introEdit;
	private EditText recommendEdit;
	private LinearLayout locStatusLayout;
	private LinearLayout summitLayout;
	private RelativeLayout getLocLayout;
	private RelativeLayout getLocMsgLayout;

	private MKSearch search;

	/**
	 * Form values; intro and commonInfo hold packed text (BitmapUtils.packText over HTML) and are
	 * unpacked again for display.
	 */
	String title;
	String name;
	String address;
	String tel;
	String intro;
	String commonInfo;
	String searchResult;

	private BMapManager mapManager;
	/**
	 * Compared against the result code, not the request code; the location screen is started with
	 * request code 0.
	 */
	private final int gpsRequestCode = 2;

	/**
	 * 0.0 means no position; both fillFields and collectAndValidate require each coordinate to be
	 * non-zero.
	 */
	double longitude = 0.0;
	double latitude = 0.0;
	int infoId = 0;

	/**
	 * Settings key recording whether the one-time preview tip has been shown; an empty stored
	 * value means it has not.
	 */
	private final static String PREVIEW_FLAG_KEY = "CLIENT_DATA_KEY_IN_USER_SHOP_INFO_ACTIVITY";

	private void initViews() {
		titleView = (TextView) super.findViewById(R.id.tv_title);
		titleView.setText("\u57fa\u672c\u4fe1\u606f\u66f4\u65b0");

		backButton = (Button) super.findViewById(R.id.btn_back);
		backButton.setText("\u8fd4\u56de");
		backButton.setOnClickListener(this);

		commandButton = (Button) super.findViewById(R.id.btn_cmd);
		commandButton.setText("\u63d0\u4ea4");
		commandButton.setOnClickListener(this);

		nameEdit = (EditText) super.findViewById(R.id.user_shop_info_et_name);
		addressEdit = (EditText) super
				.findViewById(R.id.user_shop_info_et_address);
		telEdit = (EditText) super.findViewById(R.id.user_shop_info_et_tel);
		introEdit = (EditText) super.findViewById(R.id.user_shop_info_et_intro);
		recommendEdit = (EditText) super
				.findViewById(R.id.user_shop_info_et_recommendcontent);
		getLocButton = (Button) findViewById(R.id.user_shop_info_btn_get_loc);
		getLocButton.setOnClickListener(this);
		locStatusMsgView = (TextView) super
				.findViewById(R.id.user_shop_info_tv_loc_status_msg);
		getLocMsgLayout = (RelativeLayout) super
				.findViewById(R.id.user_shop_info_rl_get_loc_msg);
		getLocLayout = (RelativeLayout) super
				.findViewById(R.id.user_shop_info_rl_get_loc);
		locStatusView = (TextView) findViewById(R.id.user_shop_info_tv_loc_status);
		locStatusLayout = (LinearLayout) findViewById(R.id.user_shop_info_ll_loc_stauts);
		summitLayout = (LinearLayout) findViewById(R.id.user_shop_info_ll_summit);
		gobackButton = (Button) findViewById(R.id.user_shop_info_btn_goback);
		gobackButton.setOnClickListener(this);
		resubmitButton = (Button) findViewById(R.id.user_shop_info_btn_resubmit);
		resubmitButton.setOnClickListener(this);
	}

	/**
	 * intro and commonInfo are unpacked and parsed as HTML into SPANNABLE buffers, so their
	 * formatting survives editing and Html.toHtml in collectAndValidate.
	 */
	private void fillFields() {
		nameEdit.setText(name);
		addressEdit.setText(address);
		telEdit.setText(tel);
		introEdit.setText(Html.fromHtml(BitmapUtils.unpackText(intro)),
				TextView.BufferType.SPANNABLE);
		recommendEdit.setText(
				Html.fromHtml(BitmapUtils.unpackText(commonInfo)),
				TextView.BufferType.SPANNABLE);

		// The position label appears only when both coordinates are non-zero.
		if (longitude != 0 && latitude != 0) {
			locStatusView.setText("\u5546\u94fa\u4f4d\u7f6e");
			locStatusLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Creates the BMapManager once in App with app.mapKey and reuses it afterwards; start and
	 * initMapActivity must run before this MapActivity uses the map.
	 */
	private void initMap() {

		App app = (App) getApplication();

		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, null);
		}

		mapManager = app.mapManager;

		mapManager.start();
		super.initMapActivity(mapManager);
	};

	/**
	 * Uses a new MKSearch each time, with ShopMapSearchListener receiving the result for this
	 * activity.
	 */
	private void searchAddress() {
		search = new MKSearch();
		search.init(mapManager, new ShopMapSearchListener(
				UserShopInfoActivity.this));

		try {
			// Coordinates go to integer micro-degrees, e.g. latitude 25.27 becomes 25270000; the
			// cast drops any fraction beyond six decimals.
			GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));
			search.reverseGeocode(geoPoint);
		} catch (Exception ex) {
			locStatusMsgView
					.setText("\u67e5\u8be2\u51fa\u9519\uff0c\u8bf7\u91cd\u65b0\u8fdb\u884c\u9884\u89c8\u64cd\u4f5c\uff01");
		}
	}

	/**
	 * Sends the values stored by the last collectAndValidate, not the current field contents.
	 */
	private void resubmit() {
		submitInfo();
	}

	/**
	 * The fields are always copied into the string fields, even if validation then fails; preview
	 * starts only when all five texts are non-empty and both coordinates are non-zero.
	 */
	private void collectAndValidate() {
		name = nameEdit.getText().toString();
		address = addressEdit.getText().toString();
		tel = telEdit.getText().toString();
		intro = BitmapUtils.packText(Html.toHtml(introEdit.getText()));
		commonInfo = BitmapUtils
				.packText(Html.toHtml(recommendEdit.getText()));

		if ((name.length() != 0) && (address.length() != 0)
				&& (tel.length() != 0) && (intro.length() != 0)
				&& (commonInfo.length() != 0) && (longitude != 0)
				&& (latitude != 0)) {
			enterPreviewMode();
		} else {
			new AlertDialog.Builder(dialogContext)
					.setTitle("注意")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("有些信息不完整，请完善后再提交！")
					.setNegativeButton("确定", null).show();
		}
	}

	/**
	 * Clearing both setFocusable and setFocusableInTouchMode blocks editing by keys and by touch;
	 * exitPreviewMode restores both.
	 */
	private void enterPreviewMode() {
		// hide the common buttons
		titleView.setText("\u9884\u89c8");
		commandButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		// show the preview buttons
		summitLayout.setVisibility(View.VISIBLE);

		nameEdit.setFocusable(false);
		addressEdit.setFocusable(false);
		telEdit.setFocusable(false);
		introEdit.setFocusable(false);
		recommendEdit.setFocusable(false);

		nameEdit.setFocusableInTouchMode(false);
		addressEdit.setFocusableInTouchMode(false);
		telEdit.setFocusableInTouchMode(false);
		introEdit.setFocusableInTouchMode(false);
		recommendEdit.setFocusableInTouchMode(false);

		// hide the location button and show the location lookup message
		getLocLayout.setVisibility(View.GONE);
		getLocMsgLayout.setVisibility(View.VISIBLE);
		this.searchAddress();

		// Any view's window token works here; nameEdit's hides the keyboard for the whole window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

		String shownTip = SysConfigManager.getInstance(activityContext)
				.getSysConfigValue(PREVIEW_FLAG_KEY);

		// The tip is built but handed to DelayedDialog with 3000 ms, and the key is saved as "1"
		// at once, so it appears on the first preview only.
		if (shownTip.length() == 0) {
			AlertDialog dialog = new AlertDialog.Builder(dialogContext)
					.setTitle("提示")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("关闭", null)
					.setMessage("信息修改很重要，预览后确认！").create();
			new DelayedDialog(dialog).show(3000L);

			SysConfigManager.getInstance(activityContext).saveSysConfig(
					PREVIEW_FLAG_KEY, "1");
		}
	}

	/**
	 * Puts every change made by enterPreviewMode back except the title text, so the form is
	 * editable again.
	 */
	private void exitPreviewMode() {
		// show the common buttons
		titleView.setText("\u57fa\u672c\u4fe1\u606f\u66f4\u65b0");
		commandButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		// hide the preview buttons
		summitLayout.setVisibility(View.GONE);

		nameEdit.setFocusable(true);
		addressEdit.setFocusable(true);
		telEdit.setFocusable(true);
		introEdit.setFocusable(true);
		recommendEdit.setFocusable(true);

		nameEdit.setFocusableInTouchMode(true);
		addressEdit.setFocusableInTouchMode(true);
		telEdit.setFocusableInTouchMode(true);
		introEdit.setFocusableInTouchMode(true);
		recommendEdit.setFocusableInTouchMode(true);

		// show the search location button
		getLocMsgLayout.setVisibility(View.GONE);
		getLocLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void submitInfo() {
		new ProgressController(dialogContext,
				"\u63d0\u4ea4\u57fa\u672c\u4fe1\u606f",
				"\u6b63\u5728\u63d0\u4ea4\u57fa\u672c\u4fe1\u606f", "", true,
				new ShopInfoCallback(UserShopInfoActivity.this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Takes coordinates only when both extras are present, otherwise keeps the old ones; an
		// exception such as null data is caught and shows an error status.
		if (requestCode == 0) {
			switch (resultCode) {
			case gpsRequestCode:
				try {
					Bundle bundle = data.getExtras();

					if ((bundle != null) && (bundle.get("gps_jd") != null)
							&& (bundle.get("gps_wd") != null)) {
						longitude = bundle.getDouble("gps_jd", 0.0);
						latitude = bundle.getDouble("gps_wd", 0.0);

						locStatusView
								.setText("\u4f4d\u7f6e\u5df2\u83b7\u53d6\u6210\u529f");
						locStatusLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception ex) {
					ex.printStackTrace();

					locStatusView
							.setText("\u83b7\u4f4d\u7f6e\u5750\u6807\u65f6\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5\uff01");
					locStatusLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.user_shop_info_btn_get_loc:
			// The current coordinates are passed in, so the location screen receives any existing
			// position.
			intent = new Intent(activityContext, GetInfoLocActivity.class);
			intent.putExtra("gps_jd", longitude);
			intent.putExtra("gps_wd", latitude);
			this.startActivityForResult(intent, 0);
			break;
		case R.id.btn_cmd:
			this.collectAndValidate();
			break;
		case R.id.user_shop_info_btn_goback:
			this.exitPreviewMode();
			break;
		case R.id.user_shop_info_btn_resubmit:
			this.resubmit();
			break;
		}
	}

	/**
	 * Extras fill the form fields; missing coordinate extras read as 0.0, which the screen treats
	 * as no position.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;

		if (getParent() != null) {
			dialogContext = getParent();
			View view = LayoutInflater.from(getParent()).inflate(
					R.layout.user_shop_info_activity, null);
			setContentView(view);
		} else {
			dialogContext = this;
			setContentView(R.layout.user_shop_info_activity);
		}

		super.onCreate(savedInstanceState);

		MobclickAgent.onError(activityContext);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			infoId = bundle.getInt("info_id");
			name = bundle.getString("info_title");
			address = bundle.getString("info_address");
			longitude = bundle.getDouble("gps_jd");
			latitude = bundle.getDouble("gps_wd");
			tel = bundle.getString("info_tel");
			intro = bundle.getString("intro");
			commonInfo = bundle.getString("common_info");
		}

		initViews();
		fillFields();
		initMap();
	}

	@Override
	public void onPause() {
		// Stops the shared map manager while paused; onResume starts it again.
		App app = (App) getApplication();
		app.mapManager.stop();

		MobclickAgent.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {
		App app = (App) getApplication();
		if (app.mapManager != null) {
			mapManager.start();
		}

		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
