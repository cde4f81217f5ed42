/*
 * Shows one place on a Baidu map. onCreate reads the place's coordinates, title, address and ids
 * from the intent extras and the user's stored position from SysConfigManager, then builds the
 * views, sets up the map and centers it. initMap creates the BMapManager only once, on the App
 * object, and later instances reuse it. onPause stops the manager and the location overlay, and
 * onResume restarts them. The layout's buttons share the place, recenter on the user or open an
 * error report dialog, and the refresh button recenters on the place.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.talrevio.guilin.app.App;
import com.talrevio.guilin.app.MapKeyErrorListener;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.model.Counter;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.InfoLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class InfoMapActivity extends MapActivity implements View.OnClickListener{
	private Button refreshButton;
	private Button backButton;
	private TextView titleView;
	private MapController mapController;
	static View rootView;
	/**
	 * Static, so the value is shared by all instances; it is assigned in initMap.
	 */
	static MapView mapView;
	private MyLocationOverlay myLocationOverlay;
	private LocationListener locationListener = new InfoMapLocationListener(this);
	private BMapManager mapManager;
	private Handler handler = new Handler();
	private double[] coordinates;
	/**
	 * Degrees; a 0 in either place coordinate is treated as no place position.
	 */
	double userLongitude = 0,userLatitude = 0,infoLongitude = 0, infoLatitude = 0;
	/**
	 * dialogContext is the hosting parent activity when this screen runs inside one, otherwise
	 * this activity; dialogs are built on it.
	 */
	Context context,dialogContext;
	private String infoTitle;
	private String infoAddress;
	private boolean isNearby = false;
	private boolean isVisible = false;
	private LinearLayout sendFriendLayout;
	private LinearLayout myLocationLayout;
	private LinearLayout reportErrorLayout;
	private ProgressDialog loadingDialog;
	int infoId, moduleId;
	private void initViews() {
		backButton = ((Button) findViewById(R.id.btn_back));
		backButton.setOnClickListener(this);
		refreshButton = ((Button) findViewById(R.id.btn_cmd));
		refreshButton.setText("刷新");
		refreshButton.setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.tv_title));
		titleView.setText("地图查看");
		
		sendFriendLayout = (LinearLayout) findViewById(R.id.info_map_ll_btn_send_friend);
		sendFriendLayout.setOnClickListener(this);
		
		myLocationLayout = (LinearLayout) findViewById(R.id.info_map_ll_btn_my_loc);
		myLocationLayout.setOnClickListener(this);

		reportErrorLayout = (LinearLayout) findViewById(R.id.info_map_ll_btn_report_error);
		reportErrorLayout.setOnClickListener(this);
		initProgressDialog();
	}

	private void initProgressDialog() {
		// Uses both dialogContext and context, so onCreate sets them before initViews calls this;
		// cancel leaves the dialog hidden.
		this.loadingDialog = new ProgressDialog(this.dialogContext);
		this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.loadingDialog.setMessage(this.context.getResources().getString(R.string.loading));
		this.loadingDialog.setIndeterminate(false);
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.cancel();
	}
	private void loadUserLocation() {
		String userLongitudeString = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LONGITUDE");
		String userLatitudeString = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_LATITUDE");
		// These fields are what the my-location button and the no-place fallback center on.
		userLongitude = NumberParser.parseDouble(userLongitudeString);
		userLatitude = NumberParser.parseDouble(userLatitudeString);
	}
	
	private void initMap() {
		App app = (App) this.getApplication();
		// Keeping the manager on App means it is created and initialized with the key once per
		// process, then started on every creation.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this.getApplication());
			app.mapManager.init(app.mapKey, new MapKeyErrorListener());
		}
		mapManager = app.mapManager;
		mapManager.start();
		// The base MapActivity receives the manager before the MapView is looked up and
		// configured.
		super.initMapActivity(mapManager);
		mapView = (MapView) findViewById(R.id.info_map_baidu_mapsView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		// The location overlay is enabled here and again in onResume, and disabled in onPause.
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		mapView.getOverlays().add(myLocationOverlay);
		mapController = mapView.getController();
	}
	
	private void showInfoOnMap(){
		
		if(infoLongitude == 0 || infoLatitude == 0){
			//无有效信息坐标, 显示用户位置
			GeoPoint point = new GeoPoint((int) (userLatitude * 1E6),(int) (userLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
		}else{
			Drawable drawable = context.getResources().getDrawable(R.drawable.info_map_overlay);
			// A Drawable with empty bounds draws nothing, so the marker's bounds are set to its
			// intrinsic size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			// The place's title and address become the single item's title and snippet; isNearby
			// and isVisible from onCreate are passed through.
			MapItemOverlay overlayItem = new MapItemOverlay(drawable, context, isNearby, isVisible);
			GeoPoint point = new GeoPoint((int) (infoLatitude * 1E6),(int) (infoLongitude * 1E6));
			OverlayItem item = new OverlayItem(point, infoTitle, infoAddress);
			overlayItem.addItem(item);
			
			mapView.getOverlays().add(overlayItem);
			GeoPoint point2 = new GeoPoint((int) (infoLatitude * 1E6),(int) (infoLongitude * 1E6));
			mapController.setCenter(point2);
			mapController.setZoom(16);
		}
			
	}
	
	private void shareLocation(){
		//分享位置
		AppService.getInstance(dialogContext).fetchSmsInBackground(3, moduleId, infoId, infoLongitude, infoLatitude, "");
	}
	
	private void showErrorDialog(){
		// Confirming hands the report to SubmitErrorClickListener with this activity; the cancel
		// button has no listener and only closes the dialog.
		new AlertDialog.Builder(dialogContext).setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("信息报错").setMessage("位置标注有错误，不准确？")
		.setPositiveButton("确定", new SubmitErrorClickListener(this))
		.setNegativeButton("取消", null).show();
	}

	/** 是否判断路由为显示 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.info_map_ll_btn_send_friend:
			shareLocation();
			break;
			
		case R.id.info_map_ll_btn_my_loc:
			
			// Recenters on the current userLatitude and userLongitude at zoom 16 without adding a
			// marker.
			GeoPoint point = new GeoPoint((int) (userLatitude * 1E6),(int) (userLongitude * 1E6));
			mapController.setCenter(point);
			mapController.setZoom(16);
			break;
		case R.id.info_map_ll_btn_report_error:
			showErrorDialog();
			break;
		case R.id.btn_cmd:
			InfoLogger.info("infojd:" + infoLongitude);
			InfoLogger.info("infowd:" + infoLatitude);
			// Recentering happens only when both place coordinates are non-zero; otherwise the
			// button only logs them.
			if(infoLongitude!=0&&infoLatitude!=0){
				InfoLogger.info("设置地图zoom级别");
				GeoPoint point2 = new GeoPoint((int) (infoLatitude * 1E6),
						(int) (infoLongitude * 1E6));
				mapController.setCenter(point2);
				mapController.setZoom(16);
			}
			break;
		default:
			break;
		}

	}

	/** 创建窗体 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context is set first because initViews and loadUserLocation read it later in this
		// method.
		this.context = this;
		super.onCreate(savedInstanceState);
		// Inside a parent activity, the layout is inflated from the parent's context and dialogs
		// use the parent as well.
		if (getParent() != null) {
			this.dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.info_map_activity, null));
		} else {
			this.dialogContext = this;
			setContentView(R.layout.info_map_activity);
		}
		MobclickAgent.onError(context);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing keys read as 0, which showInfoOnMap treats as no place position, so the map
			// centers on the user.
			infoLongitude = extras.getDouble("gps_jd");
			infoLatitude = extras.getDouble("gps_wd");
			infoTitle = extras.getString("info_title");
			infoAddress = extras.getString("info_address");
			infoId = extras.getInt("info_id");
			moduleId = extras.getInt("moduleID");
		}
		isNearby = BitmapUtils.isNearby(Counter.getCounterA(),
				Counter.getCounterB());
		isVisible = BitmapUtils.isVisible(Counter.getCounterA(),
				Counter.getCounterB());
		// Order matters: extras and user location come first, initViews needs both contexts, and
		// showInfoOnMap uses the controller that initMap sets.
		loadUserLocation();
		initViews();
		initMap();
		showInfoOnMap();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this.context);
		App app = (App) this.getApplication();

		// Relies on initMap having put the manager on App; location updates, the overlay and the
		// manager are all stopped while the screen is paused.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
		app.mapManager.stop();
		super.onPause();
	}

	@Override
	public void onResume() {
		App app = (App) this.getApplication();
		// Only restarts when a manager exists; it starts the field copied from App in initMap.
		if (app.mapManager != null) {
			myLocationOverlay.enableMyLocation();
			myLocationOverlay.enableCompass();
			mapManager.start();
		}
		super.onResume();
		MobclickAgent.onResume(this.context);
	}

	

}
