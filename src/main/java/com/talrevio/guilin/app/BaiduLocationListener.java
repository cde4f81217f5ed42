/*
 * Receives Baidu location fixes for AppService and stores plausible coordinates as text in the
 * system configuration under CLIENT_DATA_LATITUDE and CLIENT_DATA_LONGITUDE, using the service's
 * context; POI results are ignored.
 */
package com.talrevio.guilin.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.AppLogger;

public class BaiduLocationListener implements BDLocationListener {
	final AppService service;
	
	public BaiduLocationListener(AppService appService) {
		this.service = appService;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		AppLogger.debug("AppService onReceiveLocation");
		if (location != null){
			try{
				AppLogger.debug("service location:" + String.valueOf(location.getLocType()) + "," + String.valueOf(location.getLongitude()) + "," + String.valueOf(location.getLatitude()));    		
	    		
	    		// The three listed result types fall through to the same save; any other type, or
	    		// a null location, changes nothing.
	    		switch(location.getLocType()){
	    		case 61:// GPS Location Result;
	    		case 65:// Cache Location Result;
	    		case 161://Network Location Result;
	    			int latitude = (int) (location.getLatitude());
	    			int longitude = (int) (location.getLongitude());
	    			
	    			// Truncated degrees must lie strictly between 10 and 360: a latitude of 25.3
	    			// becomes 25 and passes, while 10.9 becomes 10 and is rejected, so both values
	    			// are saved or neither.
	    			if(latitude > 10 && longitude > 10 && latitude < 360 && longitude < 360){
	    				// 更新经纬度到系统配置表中
	    				SysConfigManager.getInstance(service.context).saveSysConfig("CLIENT_DATA_LATITUDE", String.valueOf(location.getLatitude()));
	    				SysConfigManager.getInstance(service.context).saveSysConfig("CLIENT_DATA_LONGITUDE", String.valueOf(location.getLongitude()));
	    			}
	    			break;
	    		}
			}catch(Exception ex){
				AppLogger.errorWithException("updateLocation exception:",ex);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {}
}
