/*
 * Starts and stops Baidu location updates: startLocating builds a new LocationClient with
 * GPS-first options and registers the one shared BaiduLocationListener, which is given this
 * manager. The client field is the state that stopLocating and the listener both act on, and each
 * start replaces it.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talrevio.guilin.utility.AppLogger;

/**
 * Singleton around the Baidu LocationClient. While stopOnFix is true, the listener stops the
 * client after its first non-null callback.
 */
public class BaiduLocationManager {
	private static BaiduLocationManager instance = null;
	private LocationClient client = null;
	/**
	 * The same listener object is registered on every client this manager creates, so all of them
	 * report to it.
	 */
	private BaiduLocationListener listener = new BaiduLocationListener(this);
	boolean stopOnFix = true;
	Context context;
	
	private BaiduLocationManager(Context context) {
		this.context = context;
	}
	
	public static BaiduLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduLocationManager(context); 
		}
		
		return instance;
	}
	
	/**
	 * Always replaces the shared instance with a fresh one whose stopOnFix starts as true.
	 */
	public static BaiduLocationManager resetInstance(Context context, boolean stopOnFix) {
		if (instance != null) {
			// The old instance's client is stopped before the reference is dropped, so it does not
			// go on delivering fixes to a manager nothing else can reach.
			instance.stopLocating();
		}
		instance = new BaiduLocationManager(context);
		return instance;
	}
	
	private void requestLocation()  {
		try {
			// Each call stops any earlier client, then creates and registers a new client,
			// replacing the reference that stopLocating acts on.
			stopLocating();
			client= new LocationClient(context);
			client.registerLocationListener(listener);
			LocationClientOption locationclientoption = new LocationClientOption();
			locationclientoption.setOpenGps(true); 
			locationclientoption.setProdName("dorsabex_guilin");
			locationclientoption.setAddrType("all");
			locationclientoption.setPriority(LocationClientOption.GpsFirst);
			locationclientoption.setCoorType("bd09ll");
			locationclientoption.setOpenGps(true);
			locationclientoption.disableCache(true);
			// Scan span is 30000 ms, so a new fix is requested every 30 seconds until the client
			// is stopped.
			locationclientoption.setScanSpan(30000);
			client.setLocOption(locationclientoption);
			if (client != null && !client.isStarted()) {
				client.start();			
			}
			
			if (client != null && client.isStarted()) {
				client.requestLocation();
			} 
		}catch (Exception e) {
			// Any exception during setup or start is logged and swallowed, so startLocating passes
			// no exception on, and client may then be left unstarted.
			AppLogger.error("BaiduLoc exception:" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void startLocating() {
		requestLocation();
	}
	
	public void stopLocating() {
		try {
			// Only a started client is stopped; calling this before any start, while client is
			// still null, does nothing.
			if (client != null && client.isStarted()) {
				client.stop();
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}
	}	

}
