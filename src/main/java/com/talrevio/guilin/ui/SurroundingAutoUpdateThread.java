/*
 * Background loop for the album detail screen: each pass rereads the configured interval and
 * distance, sleeps, then compares the stored client position with the activity's coordinates and
 * calls refresh when the gap is large enough.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.BitmapUtils;

/**
 * Loops until the thread is interrupted, refreshing the surroundings once the location has moved at
 * least the configured distance since the activity's stored coordinates.
 */
class SurroundingAutoUpdateThread extends Thread {
	final AlbumIcDetailActivity activity;

	SurroundingAutoUpdateThread(AlbumIcDetailActivity a) {
		activity = a;
	}

	@Override
	public void run() {

		while (true) {

			// 定义多少秒自动刷新一次
			int autoRefreshInterval = NumberParser.parseInt(SysConfigManager.getInstance(activity.appContext).getSysConfigValue(
					"SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_INTERVAL"));
			// The config value is in seconds; a zero or negative result gives the 60000 ms default
			// below.
			autoRefreshInterval = autoRefreshInterval * 1000;// 单位为毫秒

			if (autoRefreshInterval <= 0) {
				autoRefreshInterval = 60 * 1000;
			}

			// 检查刷新的距离
			int distance = NumberParser.parseInt(SysConfigManager.getInstance(activity.appContext).getSysConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_DISTANCE"));

			// A zero or negative distance falls back to 10, in whatever unit getDistance returns.
			if (distance <= 0) {
				distance = 10;
			}

			try {
				sleep(autoRefreshInterval);

				// 计算与上一次的距离，如果大于预先设定的 Distance，则刷新
				double _longitude = NumberParser.parseDouble(SysConfigManager.getInstance(activity.appContext)
						.getSysConfigValue("CLIENT_DATA_LONGITUDE"));
				double _latitude = NumberParser.parseDouble(SysConfigManager.getInstance(activity.appContext)
						.getSysConfigValue("CLIENT_DATA_LATITUDE"));

				double _dis = BitmapUtils.getDistance(_longitude, _latitude, activity.longitude, activity.latitude);

				// Example: with a threshold of 10, a distance of 12 triggers refresh and 9.5 waits
				// for the next pass; the activity's coordinates are not changed here.
				if (_dis >= distance) { // 如果大于配置的距离,则刷新附近

					// 刷新
					activity.refresh();
				}

			} catch (InterruptedException e) {
				// Interrupting the thread ends it, even during the sleep; other exceptions inside
				// the try are printed and the loop repeats.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
