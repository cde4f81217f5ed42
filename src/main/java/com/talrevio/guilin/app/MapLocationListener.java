/*
 * Baidu map location listener that, like BaiduLocationListener, saves the coordinates to the
 * system configuration through the service's context, but without a result-type check or a try
 * block, so a failure in saving reaches the caller.
 */
package com.talrevio.guilin.app;

import android.location.Location;

import com.baidu.mapapi.LocationListener;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.AppLogger;

class MapLocationListener implements LocationListener {
	final AppService service;

	MapLocationListener(AppService appService) {
		this.service = appService;
	}

	@Override
	public void onLocationChanged(Location location) {
		AppLogger.debug("AppService baidumap onLocationChanged");	
		
		if (location != null){	
			AppLogger.debug("AppService baidumap location:" + String.valueOf(location.getLongitude()) + "," + String.valueOf(location.getLatitude()));
			
			int latitude = (int) (location.getLatitude());
			int longitude = (int) (location.getLongitude());
			
			// Whole-degree parts must lie strictly between 10 and 360, e.g. a longitude of 110.3
			// gives 110 and passes.
			if(latitude > 10 && longitude > 10 && latitude < 360 && longitude < 360){
				// 更新经纬度到系统配置表中
				SysConfigManager.getInstance(service.context).saveSysConfig("CLIENT_DATA_LATITUDE", String.valueOf(location.getLatitude()));
				SysConfigManager.getInstance(service.context).saveSysConfig("CLIENT_DATA_LONGITUDE", String.valueOf(location.getLongitude()));
			}
		}
	}	
}
