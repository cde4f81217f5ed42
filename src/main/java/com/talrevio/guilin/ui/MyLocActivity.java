/*
 * Shows a Baidu map centred on a saved device position, which the user can drag to adjust before
 * sending it. loadSavedLocation reads longitude and latitude from SysConfigManager before initMap
 * uses them as the starting centre, so the call order in onCreate matters. The send button takes
 * the current map centre, converts it back to degrees and passes it to
 * AppService.fetchSmsInBackground, and the "my location" row recentres on the saved point. A
 * BMapManager kept on the App object is created once, started during map setup and on each resume,
 * and stopped on each pause. A one-time tip dialog is tracked through a config flag.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.talrevio.guilin.app.App;
import com.talrevio.guilin.app.MapKeyErrorListener;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class MyLocActivity extends MapActivity implements View.OnClickListener {
	
	private Context activityContext;
	private Context parentContext;
	private TextView titleText;	
	private Button backButton;
	private Button sendLocationButton;
	static MapView mapView;
	private MapController mapController;	
	private MyLocationOverlay locationOverlay;	
	static View locationView;
	private double[] coordinates;
	/**
	 * Coordinates are in degrees. The 0 defaults are replaced in onCreate by the saved config
	 * values before the map uses them.
	 */
	private double longitude = 0;
	private double latitude = 0;
	
	private LinearLayout myLocLayout;
	
	private void initViews(){
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		sendLocationButton = (Button)this.findViewById(R.id.btn_cmd);
		sendLocationButton.setText("发送位置");
		sendLocationButton.setOnClickListener(this);
		
		titleText = (TextView)this.findViewById(R.id.tv_title);
		titleText.setText("我的位置");
		
		myLocLayout = (LinearLayout)this.findViewById(R.id.my_loc_ll_btn_my_loc);
		myLocLayout.setOnClickListener(this);
	}
	
	private void loadSavedLocation(){
		longitude = NumberParser.toDouble(SysConfigManager.getInstance(MyLocActivity.this.activityContext).getSysConfigValue("CLIENT_DATA_LONGITUDE")); 
		latitude = NumberParser.toDouble(SysConfigManager.getInstance(MyLocActivity.this.activityContext).getSysConfigValue("CLIENT_DATA_LATITUDE"));
	}
	
	private void initMap(){
		App app = ((App)getApplication());
		// The manager lives on the App object, so it is built and initialised with the map key
		// only on the first visit, and later visits reuse it. start is still called every time
		// before initMapActivity binds this activity to it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new MapKeyErrorListener());
        }
        app.mapManager.start();	        
        super.initMapActivity(app.mapManager);
		
		mapView = (MapView) findViewById(R.id.my_loc_baidu_mapsView);
		mapView.setBuiltInZoomControls(true);
		mapView.setDrawOverlayWhenZooming(true);
		mapController = mapView.getController();				
		
		locationOverlay = new MyLocationOverlay(MyLocActivity.this, mapView);			
		// The overlay is created with location and compass tracking off and is not added to the
		// map here. The map centre therefore comes only from the saved coordinates.
		locationOverlay.disableMyLocation();
        locationOverlay.disableCompass(); 					
		
		// GeoPoint takes integer microdegrees. For example, a latitude of 25.5 becomes 25500000,
		// and the cast truncates any further fraction toward zero.
		GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));	
		mapController.setCenter(point);	
		mapController.setZoom(16);
	}
	
	private void sendCurrentLocation(){
		GeoPoint point = mapView.getMapCenter();
		// This reverses the scaling, so 25500000 / 1E6 gives 25.5 again. These locals shadow the
		// fields, so the saved position is not changed and "my location" still returns to it.
		double longitude = (double) point.getLongitudeE6() / 1E6;
		double latitude = (double) point.getLatitudeE6() / 1E6;
				
		// The leading numeric arguments and the empty trailing string are passed exactly as
		// written; only the two coordinates vary between calls.
		AppService.getInstance(parentContext)
		.fetchSmsInBackground(1, 9, 0, longitude, latitude, "");		
	}
	
	@Override
	public void onClick(View v) {      
        
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break;   
            
        case R.id.btn_cmd:            
            this.sendCurrentLocation();
            break;	        
        
        case R.id.my_loc_ll_btn_my_loc:    			
			// Recentres on the saved field values, not on wherever the map was last dragged, at
			// the same zoom level 16 that initMap uses.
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
		
		if(this.getParent() != null){
			parentContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.my_loc, null));
		}else{
			parentContext = this;
			setContentView(R.layout.my_loc);
		}
		
		MobclickAgent.onError(activityContext);
		
        getIntent().getExtras();
		
		loadSavedLocation();
		initViews();
		initMap();
		
		// The tip appears while the config value for this key is empty. Saving "1" right after
		// showing it means later launches skip the tip.
		if(SysConfigManager.getInstance(activityContext).getSysConfigValue("CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY").length() == 0){
			new AlertDialog.Builder(parentContext)
		    .setTitle("提示")
		    .setMessage("如果自动定位不准确，可拖动地图来调整位置坐标。点击[我的位置]可回到最初的位置(机器GPS自动定位的点)")
		    .setPositiveButton("知道了", null)	  
		    .show();
		    
		    SysConfigManager.getInstance(activityContext).saveSysConfig("CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY", "1");
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	public void onPause(){			
		MobclickAgent.onPause(activityContext);
		App app = ((App)getApplication());
		// Pausing stops the shared manager, and onResume starts it again before super.onResume.
		// The first resume therefore calls start a second time after initMap's call.
		app.mapManager.stop();
        super.onPause();
    }
    
    @Override
    public void onResume(){    	
    	App app = ((App)getApplication());
    	app.mapManager.start();
    	super.onResume();
		MobclickAgent.onResume(activityContext);
    }
	
}
