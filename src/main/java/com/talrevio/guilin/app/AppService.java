/*
 * Background service that starts two location sources when created and stops them when destroyed.
 * One is a Baidu LocationClient that rescans on a fixed span and reports to BaiduLocationListener.
 * The other, only when the GPS provider is enabled, is an Android LocationManager subscription for
 * the best enabled fine, low-power provider, reported to GpsLocationListener.
 * BaiduLocationListener reads this service's context field, and both setup methods use it, so it
 * must be assigned before they run. The service is not bindable: onBind returns null.
 */
package com.talrevio.guilin.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.IBinder;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.talrevio.guilin.utility.AppLogger;

public class AppService extends Service {
	String locationSource,locationMode,statusText;
	Context context;
	private LocationClient locationClient = null;
	private BaiduLocationListener baiduListener = new BaiduLocationListener(this);
	private MKLocationManager gpsManager = null;
	private GpsLocationListener gpsLocationListener = null;
	private LocationListener gpsListener = new MapLocationListener(this);   
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		AppLogger.debug("应用服务启动..");		
        // Assigned before the two setup calls below, which build the LocationClient and look up
        // the system location service from this field.
        context = this;
		super.onCreate();
        
		startBaiduLocation();
		requestGpsLocation();
	}	
	
	@Override
	public void onDestroy() {
		// Each stop step has its own null check, so a source that never started is skipped; any
		// exception is logged instead of escaping onDestroy.
		super.onDestroy();
		try {
			if(locationClient != null && locationClient.isStarted()){
				locationClient.stop();
			}
			
			if(gpsManager != null){
				gpsManager.removeUpdates(gpsListener);
			}
			
			if(gpsLocationListener != null){
				((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsLocationListener);
				gpsLocationListener = null;
			}
		} catch (Exception ex) {
			AppLogger.error(ex.getMessage());
		} 
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	private void startBaiduLocation(){
		AppLogger.debug("AppService registerLocationListerner"); 
		
		try{		
			locationClient = new LocationClient(context);
			locationClient.registerLocationListener(baiduListener);
			
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setPriority(LocationClientOption.GpsFirst);
			option.setCoorType("bd09ll"); 
			option.disableCache(true);
			// 1000*30 = 30 000 ms between scans.
			option.setScanSpan(1000*30);	
			locationClient.setLocOption(option);
			
			if(locationClient != null && !locationClient.isStarted()){
				locationClient.start();
			}
			if(locationClient != null && locationClient.isStarted()){
				locationClient.requestLocation();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}
	
	private void requestGpsLocation(){		
			try {
				LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				{
				   LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				   Criteria criteria = new Criteria();  
					criteria.setAccuracy(Criteria.ACCURACY_FINE);     
					criteria.setAltitudeRequired(false);        
					criteria.setBearingRequired(false);        
					criteria.setCostAllowed(true);        
					criteria.setPowerRequirement(Criteria.POWER_LOW);  // 低功耗
					String provider =  lm.getBestProvider(criteria, true); // 获取GPS信息  
				    gpsLocationListener = new GpsLocationListener(this);
				    // Minimum interval 1000*60*5*60 = 18 000 000 ms, that is five hours, with a
				    // minimum distance of zero.
				    lm.requestLocationUpdates(provider, 1000 * 60 * 5 * 60, (float) 0.0, gpsLocationListener); 	
				}
			} catch (Exception ex) {}	
	}
}
