/*
 * Background loop for the info list screen: each pass rereads the configured refresh interval,
 * sleeps that long, then reads the stored client longitude and latitude and measures their
 * distance from the activity's coordinates.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.BitmapUtils;

/**
 * Loops until the thread is interrupted.
 */
class AutoRefreshThread extends Thread {
	final InfoListActivity activity;
	
	AutoRefreshThread(InfoListActivity a) {
		activity = a;
	}
	
	@Override
	public void run() {
		while (true) {

			// 定义多少秒自动刷新一次
			int autoRefreshInterval = NumberParser.parseInt(SysConfigManager.getInstance(activity.context).getSysConfigValue(
					"SERVER_CONFIG_INFO_AUTO_REFRESH_INTERVAL"));// 以秒为单位
			// The config value is in seconds, so 30 becomes 30000 ms; a zero or negative result
			// falls back to 60000 ms below.
			autoRefreshInterval = autoRefreshInterval * 1000;// 单位为毫秒

			if (autoRefreshInterval <= 0) {
				autoRefreshInterval = 60 * 1000;
			}
			try {
				sleep(autoRefreshInterval);

				double _longitude = NumberParser.parseDouble(SysConfigManager.getInstance(activity.context)
						.getSysConfigValue("CLIENT_DATA_LONGITUDE"));// 定位得到的当前地址
				double _latitude = NumberParser.parseDouble(SysConfigManager.getInstance(activity.context)
						.getSysConfigValue("CLIENT_DATA_LATITUDE"));

				double _dis = BitmapUtils.getDistance(_longitude, _latitude, activity.longitude, activity.latitude);
				if (activity.isActive) {
				}
			} catch (InterruptedException e) {
				// Interruption, even during the sleep, ends the thread; any other exception inside
				// the try is printed and the next pass starts.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
