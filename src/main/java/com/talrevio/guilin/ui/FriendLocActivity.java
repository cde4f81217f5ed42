/*
 * Shows on a Baidu map where a friend sent a location from, next to the user's own stored
 * position. onCreate reads the query string, description and sender number from the extras, binds
 * the views, then starts the map manager before any map call. requestLocation draws the stored own
 * position and starts LocationCallback, and loadContactName adds a matching contact name to the
 * sender number. The two buttons either recenter on the user's own position or call
 * showFriendLocation, and updateIcons marks the chosen one.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.talrevio.guilin.app.App;
import com.talrevio.guilin.app.MapKeyErrorListener;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class FriendLocActivity extends MapActivity implements
		android.view.View.OnClickListener {

	private Context context;
	private Context dialogContext;

	private Button backButton;
	private Button cmdButton;
	private TextView titleText;
	private TextView extraWordText;
	private TextView sendUserNumText;
	private LinearLayout myLocLayout;
	private LinearLayout friendLocLayout;
	private ImageView friendIcon;
	private ImageView myIcon;

	static View rootView;
	static MapView mapView;
	MapController mapController;

	private static final int modeMy = 0;
	private static final int modeFriend = 1;

	private double[] coordinates;

	/**
	 * 0.0 means a coordinate is not known. showFriendLocation treats 0.0 in either friend field as
	 * missing.
	 */
	double myLongitude = 0.0;
	double myLatitude = 0.0;
	double friendLongitude = 0.0;
	double friendLatitude = 0.0;

	String appQuery = "";
	private String gspDesc = "";
	private String sendUserNum = "";

	/**
	 * Read by index in loadContactName: 0 is the display name and 1 is the phone number.
	 */
	private static final String[] contactColumns = {"display_name", "data1", "photo_id", "contact_id"};

	private void bindViews() {
		this.backButton = ((Button) findViewById(R.id.btn_back));
		this.backButton.setOnClickListener(this);

		this.cmdButton = ((Button) findViewById(R.id.btn_cmd));
		this.cmdButton.setVisibility(View.GONE);

		this.titleText = ((TextView) findViewById(R.id.tv_title));
		this.titleText.setText("朋友的位置");

		this.extraWordText = ((TextView) findViewById(R.id.friend_loc_right_tv_extra_word));
		this.extraWordText.setText(this.gspDesc);

		this.sendUserNumText = ((TextView) findViewById(R.id.friend_loc_right_tv_send_user_num));
		this.sendUserNumText.setText(this.sendUserNum);

		this.myLocLayout = ((LinearLayout) findViewById(R.id.friend_loc_ll_btn_my_loc));
		this.myLocLayout.setOnClickListener(this);

		this.friendLocLayout = ((LinearLayout) findViewById(R.id.friend_loc_ll_btn_friend_loc));
		this.friendLocLayout.setOnClickListener(this);

		this.myIcon = ((ImageView) findViewById(R.id.friend_loc_img_ic_my));
		this.friendIcon = ((ImageView) findViewById(R.id.friend_loc_img_ic_friend));
	}

	private void updateIcons(boolean selectFriend, boolean selectMy) {
		// Both icons are first reset to their normal images, then the selected ones are switched
		// to pressed. For example, (true, false) highlights only the friend icon.
		this.friendIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_my_02));
		this.myIcon.setImageDrawable(context.getResources().getDrawable(
				R.drawable.ic_my_loc_normal));

		if (selectFriend) {
			this.friendIcon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.ic_my_02_pressed));
		}

		if (selectMy) {
			this.myIcon.setImageDrawable(context.getResources().getDrawable(
					R.drawable.ic_my_loc_pressed));
		}
	}

	void requestLocation() {
		String longitude = SysConfigManager.getInstance(context)
				.getSysConfigValue("CLIENT_DATA_LONGITUDE");

		String latitude = SysConfigManager.getInstance(context)
				.getSysConfigValue("CLIENT_DATA_LATITUDE");

		// The stored pair is used only when both strings are non-empty. Otherwise the own position
		// stays at 0.0, 0.0.
		if (longitude.length() > 0 && latitude.length() > 0) {
			this.myLongitude = Double.parseDouble(longitude);
			this.myLatitude = Double.parseDouble(latitude);
		}

		// The own marker is drawn right away from the stored values, before the location task
		// starts.
		showMyLocation();

		new ProgressController(context, "获取位置坐标", "获取位置坐标...", "", false,
				new LocationCallback(this)).start();

	}

	private void initMap() {
		App localLifeApp = (App) getApplication();
		// The BMapManager lives on the application object and is built and initialised only once.
		// Later screens reuse it and only call start.
		if (localLifeApp.mapManager == null) {
			localLifeApp.mapManager = new BMapManager(getApplication());
			localLifeApp.mapManager.init(localLifeApp.mapKey,
					new MapKeyErrorListener());
		}

		localLifeApp.mapManager.start();
		// The map manager must be started and initMapActivity called before the MapView is looked
		// up and its controller used.
		super.initMapActivity(localLifeApp.mapManager);

		this.mapView = (MapView) findViewById(R.id.friend_loc_baidu_mapsView);
		this.mapView.setBuiltInZoomControls(true);
		this.mapView.setDrawOverlayWhenZooming(true);

		this.mapController = this.mapView.getController();
	}

	/**
	 * Required by MapActivity. This screen never displays a route.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.friend_loc_ll_btn_friend_loc:
			showFriendLocation();
			this.updateIcons(true, false);

			break;
		case R.id.friend_loc_ll_btn_my_loc:
			// Converts degrees to the integer microdegrees that GeoPoint takes, for example 30.5
			// becomes 30500000. The int cast truncates, and the marker is not redrawn here.
			final GeoPoint point = new GeoPoint((int) (this.myLatitude * 1E6),
					(int) (this.myLongitude * 1E6));
			this.mapController.setCenter(point);
			mapController.setZoom(16);

			this.updateIcons(false, true);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		this.context = this;

		super.onCreate(savedInstanceState);

		if (getParent() != null) {
			this.dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.friend_loc, null));
		} else {
			this.dialogContext = this;
			setContentView(R.layout.friend_loc);
		}

		MobclickAgent.onError(context);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.appQuery = bundle.getString("app_query");
			this.gspDesc = bundle.getString("gsp_desc");
			// The "SendUserNum" value parsed from app_query is used only when the extras have no
			// "send_user_num" key.
			this.sendUserNum = bundle.getString("send_user_num", BitmapUtils.getQueryValue(this.appQuery, "SendUserNum"));
		}

		// The order matters: the view fields from bindViews and the map from initMap must exist
		// before requestLocation draws, and sendUserNumText must exist before loadContactName
		// writes to it.
		bindViews();
		initMap();
		requestLocation();
		loadContactName();
	}

	private void loadContactName(){
		// 查询联系人数据  
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactColumns, null, null, null);  
		// Rows with no number are skipped. After the first match the name is appended to
		// sendUserNum, so later rows no longer equal it. For example, "123" becomes "123(Name)",
		// and further contacts with the same number add nothing.
		if (cursor != null){
		    while (cursor.moveToNext()) {          
		        // 得到手机号码  
		        String number = cursor.getString(1);  
				if (TextUtils.isEmpty(number)){  
					continue;  
		        }  
		        
		        String contactName = cursor.getString(0);
		        if(this.sendUserNum.equals(BitmapUtils.normalize(number, ' '))){
		        	this.sendUserNum = this.sendUserNum + "("+contactName+")";
		        	this.sendUserNumText.setText(this.sendUserNum);
		        }
		    }
		    
		    cursor.close();
		}
	}
	
	private void showMyLocation(){
		Drawable crossMarker = context.getResources().getDrawable(R.drawable.ic_cross_01);
		
		//设置图片的大小
		crossMarker.setBounds(0, 0, crossMarker.getIntrinsicWidth(),
				crossMarker.getIntrinsicHeight());

		MapItemOverlay crosshairsOverlay = new MapItemOverlay(crossMarker, context, true, false);
		GeoPoint crossPoint = new GeoPoint((int) (this.myLatitude * 1e6),
				(int) (this.myLongitude * 1e6));
		crosshairsOverlay.addItem(new OverlayItem(crossPoint, "我的位置", ""));
		this.mapView.getOverlays().add(crosshairsOverlay);
		
		// Sets only the zoom and does not recenter, so the map keeps its current center.
		this.mapController.setZoom(16);
	}
	
	final void showFriendLocation(){
		if(this.friendLongitude==0.0 || this.friendLatitude == 0.0){
			
			new AlertDialog.Builder(dialogContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("无效参数")
			.setMessage("缺少朋友位置坐标参数，无法定位朋友位置。")
			.setPositiveButton("重试",
					new LocateRetryListener(this))
			.show();
			
		}else{
			Drawable crossMarker = context.getResources().getDrawable(R.drawable.ic_my_03);
			//设置图片的大小
			crossMarker.setBounds(0, 0, crossMarker.getIntrinsicWidth(),
					crossMarker.getIntrinsicHeight());

			MapItemOverlay crosshairsOverlay = new MapItemOverlay(crossMarker, context, true, false);
			GeoPoint crossPoint = new GeoPoint((int) (this.friendLatitude * 1e6),
					(int) (this.friendLongitude * 1e6));
			crosshairsOverlay.addItem(new OverlayItem(crossPoint, "朋友的位置", ""));
			// Each successful call adds another overlay to the map's overlay list before it
			// recenters on the friend at zoom 16.
			this.mapView.getOverlays().add(crosshairsOverlay);
			
			// 移动到朋友位置
			final GeoPoint friendPoint = new GeoPoint((int) (this.friendLatitude * 1E6),
					(int) (this.friendLongitude * 1E6));
			this.mapController.setCenter(friendPoint);
			this.mapController.setZoom(16);
		}
		
	}

	private void reportMapCenter() {
		GeoPoint cp = this.mapView.getMapCenter();
		double longitude = (double) (cp.getLongitudeE6() / 1E6);
		double latitude = (double) (cp.getLatitudeE6() / 1E6);
		
		AppService.getInstance(dialogContext).fetchSmsInBackground(1, 9, 0,
				longitude, latitude, "");
		
	}
	
	public void onPause() {
		MobclickAgent.onPause(context);
		((App) getApplication()).mapManager.stop();
		super.onPause();
	}

	public void onResume() {
		((App) getApplication()).mapManager.start();
		super.onResume();
		MobclickAgent.onResume(context);
	}
	
}
