/*
 * Shows one information point on a Baidu map with its title, phone and address, plus actions to
 * call, share, report an error or open a full map page. onCreate reads the ids from the launching
 * intent, finds and binds the header buttons, starts an asynchronous load through AsyncProgress
 * and InfoDetailLoader, and then sets up the map. refreshView reads the info field, fills the
 * title and contact rows, wires the action buttons and centers the map on the point's coordinates.
 * Because refreshView calls centerMap, which uses mapController and mapView, it relies on initMap
 * having run. The BMapManager is kept on the App object, started in onResume and stopped in
 * onPause.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.talrevio.guilin.model.Info;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

/*
 * 地图信息详情活动类。
 */
public class InfoDetailTemplate_05_Activity extends MapActivity 
	implements View.OnClickListener {
	
	// 上下文对象。
	Context context;
	
	// 模块ID。
	protected int moduleId;
	
	// 类别ID。
	protected int classId;
	
	// 信息ID。
	protected int infoId;
	
	// 模板ID。
	protected int templateId;
	
	// 类别名称。
	protected String className;

	// 信息点对象。
	Info info;
	
	// 内容显示区域。
	protected LinearLayout contentLayout;
	
	// 返回按钮。
	private Button backButton;
	
	// 标题。
	private TextView titleView;

	// 关键词输入框。
	EditText keywordInput;
	
	// 进度条布局。
	private LinearLayout progressLayout;
	
	/**
	 * Assigned only in initMap and null before that; the zoom buttons and centerMap both drive the
	 * map through it.
	 */
	private MapController mapController;
	/**
	 * Refers to the BMapManager held by App, not a private instance; initMap and onResume start it
	 * and onPause stops it.
	 */
	private BMapManager mapManager;
	/**
	 * Shows the device position; initMap adds it to the map overlays, onResume enables it and
	 * onPause disables it, with the compass kept off each time.
	 */
	private MyLocationOverlay locationOverlay;
	
	// 放大按钮。
	private Button zoomInButton;
	
	// 缩小按钮。
	private Button zoomOutButton;
	
	// 定位按钮。
	private Button locateButton;
	
	private Handler handler = new Handler();

	// 地图控件。
	static MapView mapView;
	
	// 根视图。
	static View rootView;
	
	// 记数器。
	int count;
	
	// 经度。
	double longitude = 0.0D;
	
	// 纬度。
	double latitude = 0.0D;
	
	// 地图显示经度。
	private double longitudeValue = 0.0D;

	// 地图显示纬度。
	private double latitudeValue = 0.0D;
	
	// 地图标题。
	private String title = "";
	
	// 地图说明。
	private String snippet = "";
	
	// 定位位置监听对象。
	private LocationListener locationListener = new MapLocationListener(this);
	
	// #########################
	// 入口函数。
	// #########################
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, bindClickListeners and initMap, which all look
		// up views in it.
		setContentView(R.layout.info_detail_template_05);
		context = this;
		
		// 错误统计。
		MobclickAgent.onError(context);
		
		// -------------------------
		// 获取参数。
		// -------------------------
		
		readIntentExtras();
		
		// -------------------------
		// 初始化界面。
		// -------------------------
		
		findViews();
		bindClickListeners();
		// loadData only starts the asynchronous load and returns; initMap runs after it and
		// assigns the mapController that refreshView needs through centerMap.
		loadData();
		
		// --------------------------
		// 初始化地图组件。
		// --------------------------
		
		initMap();
	}
	
	// #########################
	// 读取参数。
	// #########################
	
	/**
	 * 读取参数。
	 */
	private void readIntentExtras() {
		// Without extras every id stays 0 and className stays null.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			moduleId = bundle.getInt("moduleID");
			// The key spelling calss_id matches what InfoListActivity uses, so both sides must
			// change together.
			classId = bundle.getInt("calss_id");
			infoId = bundle.getInt("info_id");
			templateId = bundle.getInt("template_id");
			className = bundle.getString("class_name");
		}
	}
	
	// #########################
	// 初始化组件。
	// #########################
	
	/**
	 * 查找组件。
	 */
	private void findViews() {
		backButton = (Button)findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		progressLayout = (LinearLayout) findViewById(R.id.info_detail_template_05_progress_ll);
		zoomInButton = (Button) findViewById(R.id.info_detail_template_base_widget_map_01_btn_big);
		zoomOutButton = (Button) findViewById(R.id.info_detail_template_base_widget_map_01_btn_small);
		locateButton = (Button) findViewById(R.id.info_detail_template_base_widget_map_01_btn_loc);
	}
	
	/**
	 * 设置按钮监听器。
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
	}
	
	// #########################
	// 加载数据。
	// #########################
	
	/**
	 * 加载数据。
	 */
	private void loadData() {
		// The loader runs with the default retry, and progressLayout shows the loading text while
		// it works.
		AsyncProgress progress = new AsyncProgress(context, new InfoDetailLoader(this));
		progress
			.setDefaultRetry()
			.setProgressView(progressLayout, "正在加载数据...")
			.progress();
	}
	
	// #########################
	// 界面刷新。
	// #########################
	
	/**
	 * 刷新视图。
	 */
	final void refreshView() {
		// 设置抬头。
		setTitleView();
		
		// 联系方式。
		setContactInfo();
		
		// 组件控制。
		setupActionButtons();
		
		// When info is null the coordinates keep their previous values, 0.0 at first, so centerMap
		// falls back to the latitude and longitude fields.
		if (info != null) {
			longitudeValue = info.getLongitude();
			latitudeValue = info.getLatitude();
			title = info.getTitle();
		}
		
		// 定位到地图中心点。
		centerMap();
	}
	
	// #########################
	// 参数与类别对话框。
	// #########################
	
	/**
	 * 分享对话框。 
	 */
	final void showShareDialog() {
		// The position of each entry is the index that Template05ShareDialogListener receives when
		// a row is tapped.
		CharSequence[] shareTargets = {"新浪微博", "腾讯微博"};
		
		new AlertDialog.Builder(context)
			.setTitle("分享到")
			.setItems(shareTargets, 
				new Template05ShareDialogListener(this))
			.create()
			.show();
	}
	
	/**
	 * 显示呼叫窗口。
	 */
	final void showCallDialog() {
		// Numbers are stored comma-separated: "111,222" becomes two dialog rows, and the listener
		// gets the same array so the tapped index picks the matching number.
		if (info != null && info.getTel() != null && info.getTel().length() > 0) {
			// 分解电话列表。
			String[] strTels = info.getTel().split(",");
			
			// 显示对话框。
			new AlertDialog.Builder(context)
				.setTitle("拨打电话")
				.setItems(strTels, 
					new Template05PhoneDialListener(this, strTels))
				.create()
				.show();
		}
	}
	
	/**
	 * 打开地图活动页面。
	 */
	final void openMapActivity() {
		// Nothing happens before info is set; coordinates go out as doubles under gps_jd for
		// longitude and gps_wd for latitude.
		if (info != null) {
			Intent intent = new Intent(context, InfoMapActivity.class);
			intent.putExtra("moduleID", moduleId);
			intent.putExtra("info_id", infoId);
			intent.putExtra("info_title", info.getTitle());
			intent.putExtra("info_address", info.getAddress());
			intent.putExtra("gps_jd", info.getLongitude());
			intent.putExtra("gps_wd", info.getLatitude());
			context.startActivity(intent);
		}
	}
	
	// #########################
	// 地图相关操作方法。
	// #########################
	
	/**
	 * 初始化地图组件。
	 */
	private void initMap() {
		// The manager is created and initialised with app.mapKey only while App holds none, so
		// later openings reuse the existing one.
		App app = (App)getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new MapKeyErrorListener());
		}
		mapManager = app.mapManager;
		mapManager.start();
		super.initMapActivity(mapManager);//初始化地图Activity
		mapView = (MapView) findViewById(R.id.info_detail_template_base_widget_map_01_mapview);
		// Built-in zoom controls are turned off because zoomInButton and zoomOutButton step
		// mapController instead.
		mapView.setBuiltInZoomControls(false);
		mapView.setDrawOverlayWhenZooming(true);
		// The location overlay is added before any info marker, so centerMap's markers come after
		// it in the overlay list.
		locationOverlay = new MyLocationOverlay(this, mapView);
		locationOverlay.enableMyLocation();
		locationOverlay.disableCompass();
		mapView.getOverlays().add(locationOverlay);
		mapController = mapView.getController();
	}
	
	/**
	 * 居中地图中心点。
	 */
	private void centerMap() {
		// A value of exactly 0.0 on either axis counts as no position. GeoPoint takes integer
		// microdegrees, so latitude 25.5 and longitude 110.25 become 25500000 and 110250000; both
		// branches use zoom level 16.
		if (longitudeValue != 0.0D && latitudeValue != 0.0D) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.info_map_overlay_02);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			// Each call builds a new InfoMapOverlay with one item carrying title and snippet,
			// which this class leaves empty, and appends it to the map's overlays.
			InfoMapOverlay mapoverlay = new InfoMapOverlay(this, drawable, context);
			GeoPoint point = new GeoPoint(
				(int)(latitudeValue * 1E6D), (int)(longitudeValue * 1E6D));
			mapoverlay.addItem(new OverlayItem(point, title, snippet));
			mapView.getOverlays().add(mapoverlay);
			//定位到地图中心点。
			GeoPoint point1 = new GeoPoint((int)(latitudeValue * 1E6D), (int)(longitudeValue * 1E6D));
			mapController.setCenter(point1);
			mapController.setZoom(16);
		} else {
			//定位到地图中心点。
			GeoPoint point = new GeoPoint((int)(latitude * 1E6D), (int)(longitude * 1E6D));
			mapController.setCenter(point);
			mapController.setZoom(16);
		}
	}
	
	/**
	 * MapActivity requires this method; returning false reports that no route is shown.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	// #########################
	// 错误报告。
	// #########################
	
	/**
	 * 显示错误报告对话框。
	 */
	final void showReportDialog() {
		// The same array goes to ReportErrorTypeListener, so the tapped index can be mapped back
		// to its label.
		final CharSequence[] classes = {"信息点不存在", "地图位置错误", "信息错误", "其他错误"};
		new AlertDialog.Builder(context)
			.setTitle("报错类型")
			.setItems(classes, 
				new ReportErrorTypeListener(this, classes))
			.setNegativeButton("取消", null)
			.show();
	}
	
	/**
	 * 控制组件操作。
	 */
	protected void setupActionButtons() {
		// Comment, upload and share are hidden but still get listeners; only friend and report
		// stay visible.
		LinearLayout commentButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_comment);
		LinearLayout uploadButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_upload_img);
		LinearLayout friendButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_friend);
		LinearLayout reportButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_report_error);
		LinearLayout shareButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_share);
		
		// 不显示评论、上传与分享按钮。
		commentButton.setVisibility(android.view.View.GONE);
		uploadButton.setVisibility(android.view.View.GONE);
		shareButton.setVisibility(android.view.View.GONE);
		
		// 绑定点击事件。
		commentButton.setOnClickListener(new OpenCommentClickListener(this));
		uploadButton.setOnClickListener(new OpenUploadImgClickListener(this));
		friendButton.setOnClickListener(new CollectClickListener(this));
		reportButton.setOnClickListener(new InfoDetailActionClickListener(this));
		shareButton.setOnClickListener(new Template05ShareClickListener(this));
	}
	
	/**
	 * 获取标题绑定数据。
	 */
	protected void setTitleView() {
		TextView nameView = (TextView) findViewById(R.id.info_detail_template_base_widget_title_03_tv_name);
		if(info != null) {
			nameView.setText(info.getTitle());
		}
	}
	
	/**
	 * 获取联系方式绑定数据。
	 */
	protected void setContactInfo() {
		 LinearLayout telLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_02_tel_ll);
		 LinearLayout addressLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_02_address_ll);
		 TextView telView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_02_tv_tel);
		 TextView addressView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_02_tv_address);
		 Button telButton = (Button)findViewById(R.id.info_detail_template_base_widget_base_info_02_btn_tel);
		 Button addressButton = (Button)findViewById(R.id.info_detail_template_base_widget_base_info_02_btn_map);
		 
		// Without info the rows keep whatever the layout defines.
		if(info != null) {
			telView.setText(info.getTel());
			addressView.setText(info.getAddress());
			
			// 绑定事件。
			telButton.setOnClickListener(new Template05CallClickListener(this));
			addressButton.setOnClickListener(new Template05ClickListener(this));
			
			// Each row is shown only when its text is non-empty.
			if(info.getTel().length() > 0) {
				telLayout.setVisibility(View.VISIBLE);
			} else {
				telLayout.setVisibility(View.GONE);
			}
			
			if(info.getAddress().length() > 0) {
				addressLayout.setVisibility(View.VISIBLE);
			} else {
				addressLayout.setVisibility(View.GONE);
			}
		}
	}
	
	// #########################
	// 按钮点击监听。
	// #########################
	
	@Override
	public void onClick(View view) {
		// 获取点击按钮ID。
		int id = view.getId();
		
		// The zoom cases step one level; the locate case reruns centerMap, which appends another
		// marker overlay each time.
		switch (id) {
			case R.id.info_detail_template_base_widget_map_01_btn_big:
				// 地图放大。
				mapController.zoomIn();
				break;
			case R.id.info_detail_template_base_widget_map_01_btn_small:
				// 地图缩小。
				mapController.zoomOut();
				break;
			case R.id.info_detail_template_base_widget_map_01_btn_loc:
				// 定位地图中心点。
				centerMap();
				break;
			case R.id.btn_back:
				// 返回键。
				finish();
				break;
			default:
				break;
		}
	}
	
	// #########################
	// 暂停控制。
	// #########################
	
	@Override
	protected void onResume() {	
		App app = (App) getApplication();
		// locationOverlay already exists here because initMap runs in onCreate, which always
		// precedes onResume.
		if (app.mapManager != null) {
			locationOverlay.enableMyLocation();
			locationOverlay.disableCompass();
			mapManager.start();
		} 
		super.onResume();
		
		// 统计。
		MobclickAgent.onResume(context);
	}
	
	@Override
	protected void onPause() {
		// 统计。
		MobclickAgent.onPause(context);
		
		App app = (App) getApplication();
		// Updates for locationListener are removed and the overlay disabled before the manager
		// stops, all before super.onPause.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		locationOverlay.disableMyLocation();
		locationOverlay.disableCompass();
		app.mapManager.stop();
		super.onPause();
	}
}
