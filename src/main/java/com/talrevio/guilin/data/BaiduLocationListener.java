/*
 * Receives location callbacks from the Baidu SDK and logs each fix. When the fix type is one of
 * three accepted codes, it stores latitude and longitude as system config strings. It reads the
 * context and the stopOnFix flag from the BaiduLocationManager it was built with, and after a
 * callback it may ask that manager to stop locating.
 */
package com.talrevio.guilin.data;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talrevio.guilin.utility.AppLogger;

public class BaiduLocationListener implements BDLocationListener {
	final BaiduLocationManager manager;

	public BaiduLocationListener(BaiduLocationManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		AppLogger.debug("BaiduLocationListenner onReceiveLocation");
		// A null location is skipped entirely, so locating keeps running even when stopOnFix is
		// set.
		if (location != null) {				   
			try {
				AppLogger.debug( "baidu location:" + String.valueOf(location.getLongitude())+","+String.valueOf(location.getLatitude()));
				int locType = location.getLocType();
				
				if (locType == 61 || locType == 65 || locType == 161) {
					AppLogger.debug("baidu location,city:" + location.getCity());  
					AppLogger.debug("baidu location,steet:" + location.getDistrict()+location.getStreet()+location.getStreetNumber());
					AppLogger.debug("getAddrStr：" + location.getAddrStr());
					
					SysConfigManager.getInstance(this.manager.context).saveSysConfig("CLIENT_DATA_LATITUDE", String.valueOf(location.getLatitude()));
					SysConfigManager.getInstance(this.manager.context).saveSysConfig("CLIENT_DATA_LONGITUDE", String.valueOf(location.getLongitude()));
				}

				// This runs for every non-null location, including types not accepted above, so
				// locating can stop without any coordinates being saved.
				if (manager.stopOnFix) this.manager.stopLocating();
			} catch (Exception e) {
				AppLogger.errorWithException("BaiduLoc exception:", e);
			}
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		
	}

}
