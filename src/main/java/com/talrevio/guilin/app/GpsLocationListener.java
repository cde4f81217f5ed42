/*
 * Receives GPS fixes for AppService and uses its context to reach SysConfigManager. A fix is
 * written only when it is not null and its whole-degree parts pass the range check.
 */
package com.talrevio.guilin.app;

import android.location.Location;
import android.location.LocationListener;

import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.AppLogger;

/**
 * Stores each acceptable GPS fix in the system config as latitude and longitude strings, as
 * MapLocationListener does for the map's fixes.
 */
class GpsLocationListener implements LocationListener {
	final AppService service;

	GpsLocationListener(AppService appService) {
		this.service = appService;
	}

	@Override
	public void onLocationChanged(Location location) {
		AppLogger.debug("AppService gps onLocationChanged");

		if (location != null) {
			// The casts truncate only for the range check; the stored strings keep the full
			// doubles. For example 25.28 and 110.29 give 25 and 110, which pass, while 10.9 gives
			// 10, which fails, and any negative coordinate fails too.
			int latitude = (int) (location.getLatitude());
			int longitude = (int) (location.getLongitude());

			if (latitude > 10 && longitude > 10 && latitude < 360 && longitude < 360) {
				// 更新经纬度到系统配置表中
				SysConfigManager.getInstance(service.context).saveSysConfig("CLIENT_DATA_LATITUDE", String.valueOf(location.getLatitude()));
				SysConfigManager.getInstance(service.context).saveSysConfig("CLIENT_DATA_LONGITUDE", String.valueOf(location.getLongitude()));
			}
		}
	}
}
