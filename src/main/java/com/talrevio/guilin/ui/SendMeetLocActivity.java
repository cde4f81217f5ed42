/*
 * Lets the user pick a spot on a map and send it to friends' phone numbers. onCreate loads the
 * saved coordinates, builds the views and the map centred on them, and shows a one-time hint.
 * Pressing send checks the numbers, copies the map centre and the description into fields, and
 * hands them to SendMeetLocTask through a ProgressController. The map manager is started and
 * stopped with the activity's resume and pause.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.talrevio.guilin.app.App;
import com.talrevio.guilin.app.MapKeyErrorListener;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.AppConstants;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

/**
 * Sends a place to friends: the map starts on the saved coordinates and can be dragged; the map
 * centre, a short description and the friends' numbers are posted (FriendLocationManager), and the
 * friends get it as a location notice.
 */
public class SendMeetLocActivity extends MapActivity implements View.OnClickListener {

	Context activityContext;
	/**
	 * This is the hosting parent activity when there is one, otherwise this activity; dialogs are
	 * built on it.
	 */
	private Context parentContext;
	private TextView titleText;
	private Button backButton;
	private Button sendButton;
	private EditText mobileEdit;
	private EditText descEdit;
	private LinearLayout myLocLayout;
	static MapView mapView;
	private MapController mapController;
	/**
	 * Saved coordinates in degrees, read once in onCreate; they stay 0 until loadSavedLocation
	 * runs.
	 */
	private double longitude = 0;
	private double latitude = 0;

	/**
	 * The values posted: the map centre, the description and the comma-separated numbers.
	 */
	double sendLongitude;
	double sendLatitude;
	String gpsDesc = "";
	String numbers = "";

	private void initViews() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		sendButton = (Button) this.findViewById(R.id.btn_cmd);
		sendButton.setText("发送位置");
		sendButton.setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setText("发送位置");

		mobileEdit = (EditText) this.findViewById(R.id.send_meet_loc_et_mobile);
		descEdit = (EditText) this.findViewById(R.id.send_meet_loc_et_desc);

		myLocLayout = (LinearLayout) this.findViewById(R.id.send_meet_loc_ll_btn_my_loc);
		myLocLayout.setOnClickListener(this);
	}

	/**
	 * Must run before initMap, which centres the map on these values.
	 */
	private void loadSavedLocation() {
		longitude = NumberParser.toDouble(SysConfigManager.getInstance(activityContext).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
		latitude = NumberParser.toDouble(SysConfigManager.getInstance(activityContext).getSysConfigValue("CLIENT_DATA_LATITUDE"));
	}

	/**
	 * The map manager is kept on the application and shared with the other map screens.
	 */
	private void initMap() {
		App app = ((App) getApplication());
		// The manager is created and initialised only on the first map screen; later calls reuse
		// it and only start it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new MapKeyErrorListener());
		}
		app.mapManager.start();
		super.initMapActivity(app.mapManager);

		mapView = (MapView) findViewById(R.id.send_meet_loc_baidu_mapsView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapController = mapView.getController();

		// GeoPoint takes microdegrees: latitude 25.5 becomes 25,500,000, and the int cast drops
		// any finer fraction.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		mapController.setCenter(point);
		mapController.setZoom(16);
	}

	private void sendLocation() {
		numbers = mobileEdit.getText().toString();
		// Blank or whitespace-only input stops here with an alert and posts nothing; otherwise the
		// text is sent as typed, without trimming.
		if (numbers.trim().equals("")) {
			new AlertDialog.Builder(parentContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("提醒")
			.setMessage("请先输入朋友的手机号码")
			.setPositiveButton("确定", null)
			.show();
			return;
		}
		gpsDesc = descEdit.getText().toString();
		// The centre is read back from the map, so the sent place is wherever the user dragged it,
		// converted back to degrees, for example 25,500,000 to 25.5.
		GeoPoint point = mapView.getMapCenter();
		sendLongitude = (double) point.getLongitudeE6() / 1E6;
		sendLatitude = (double) point.getLatitudeE6() / 1E6;

		// The fields are set before the task starts, because SendMeetLocTask reads them from this
		// activity.
		new ProgressController(parentContext, "发送位置", "正在发送位置...", "位置已经发送", true,
				new SendMeetLocTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_cmd:
			this.sendLocation();
			break;
		case R.id.send_meet_loc_ll_btn_my_loc:
			// Recentres on the coordinates loaded in onCreate, not on a fresh position fix.
			GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
		super.onCreate(savedInstanceState);

		if (this.getParent() != null) {
			parentContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.send_meet_loc, null));
		} else {
			parentContext = this;
			setContentView(R.layout.send_meet_loc);
		}

		MobclickAgent.onError(activityContext);

		loadSavedLocation();
		initViews();
		initMap();

		// Shown once, like the hint of MyLocActivity.
		if (SysConfigManager.getInstance(activityContext).getSysConfigValue(AppConstants.inSendMeetLocActivityKey).length() == 0) {
			new AlertDialog.Builder(parentContext)
			.setTitle("提示")
			.setMessage("拖动地图把要发送的位置移到地图中心，填写朋友的手机号码后点击[发送位置]。点击[我的位置]可回到自己的位置")
			.setPositiveButton("知道了", null)
			.show();

			// The key is saved as soon as the hint is shown, so the hint does not appear again
			// even if the dialog is dismissed without a tap.
			SysConfigManager.getInstance(activityContext).saveSysConfig(AppConstants.inSendMeetLocActivityKey, "1");
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		// The map never shows a route.
		return false;
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		((App) getApplication()).mapManager.stop();
		super.onPause();
	}

	@Override
	public void onResume() {
		((App) getApplication()).mapManager.start();
		super.onResume();
		MobclickAgent.onResume(activityContext);
	}
}
